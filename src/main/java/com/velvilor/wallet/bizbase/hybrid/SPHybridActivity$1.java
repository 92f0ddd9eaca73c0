package com.velvilor.wallet.bizbase.hybrid;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIAuthCallback;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIUser;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * This holds the activity that created it. The auth events go to native code with this callback,
 * not with the activity directly.
 */
class SPHybridActivity$1 implements SPIAuthCallback {
    final com.velvilor.wallet.bizbase.hybrid.SPHybridActivity hybridActivity;

    /**
     * The reference is final, so one callback serves a single activity for its whole life and can
     * keep that activity alive while the callback is still held.
     */
    SPHybridActivity$1(com.velvilor.wallet.bizbase.hybrid.SPHybridActivity activity) {
        this.hybridActivity = activity;
    }

    @Override
    public void onAuthStart() {
        NativeBridge.callVoid(273, this);
    }

    @Override
    public void onAuthFail(SPError error) {
        NativeBridge.callVoid(272, this, error);
    }

    @Override
    public void onAuthSucceed(SPIUser user) {
        NativeBridge.callVoid(274, this, user);
    }
}
