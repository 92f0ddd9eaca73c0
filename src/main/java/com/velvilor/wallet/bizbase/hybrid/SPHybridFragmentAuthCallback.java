package com.velvilor.wallet.bizbase.hybrid;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIAuthCallback;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIUser;
import com.security.inner.nativecrypto.x;

/**
 * Login flow callback. Start, failure and success each get their own entry, so the client can
 * react to every stage of authentication.
 */
class SPHybridFragmentAuthCallback implements SPIAuthCallback {
    final SPHybridFragment.BaseHybridWebViewClient client;

    SPHybridFragmentAuthCallback(SPHybridFragment.BaseHybridWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onAuthFail(SPError spError) {
        x.v(309, this, spError);
    }

    @Override
    public void onAuthStart() {
        x.v(310, this);
    }

    @Override
    public void onAuthSucceed(SPIUser spiUser) {
        x.v(311, this, spiUser);
    }
}
