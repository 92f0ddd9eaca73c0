package com.velvilor.wallet.bizbase.helper;

import android.app.Activity;

import com.velvilor.wallet.api.SPWalletInterface;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * Each method hands its own instance along with the arguments to the bridge. String results are
 * cast unchecked, so the native side must return a String or null.
 */
final class SPWalletInitHelper$2 implements SPWalletInterface.SPIAppAuthCallback {

    @Override
    public boolean doAppLogin(Activity activity, SPWalletInterface.SPIAppLoginResultNotify notify) {
        return NativeBridge.callBoolean(263, this, activity, notify);
    }

    @Override
    public String getAppUserId() {
        return (String) NativeBridge.callObject(265, this);
    }

    @Override
    public String getAppUserToken() {
        return (String) NativeBridge.callObject(266, this);
    }

    @Override
    public Object getAppExtraProperty(String key) {
        // The key goes through unchanged, so null and unknown keys are left to native code to
        // handle.
        return NativeBridge.callObject(264, this, key);
    }
}
