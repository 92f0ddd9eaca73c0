/*
 * Relays the app login flow to the hybrid client. When login starts, it shows the loading
 * indicator. On failure or success, it hides the indicator and answers the page's pending login
 * request with false or true through loginResult.
 */
package com.velvilor.wallet.bizbase.hybrid;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIAuthCallback;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIUser;

class SPHybridFragmentAuthCallback implements SPIAuthCallback {
    final SPHybridFragment.BaseHybridWebViewClient client;

    SPHybridFragmentAuthCallback(SPHybridFragment.BaseHybridWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onAuthFail(SPError spError) {
        client.loading(false);
        client.loginResult(false);
    }

    @Override
    public void onAuthStart() {
        client.loading(true);
    }

    @Override
    public void onAuthSucceed(SPIUser spiUser) {
        client.loading(false);
        client.loginResult(true);
    }
}
