package com.velvilor.wallet.bizbase.ui;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIAuthCallback;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIUser;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * Each callback and override here hands the activity itself to NativeBridge.v, along with the
 * SPIUser or SPError where the method has one.
 */
public class SPBaseEntryActivity extends SPBaseActivity implements SPIAuthCallback {

    protected void preCheckWalletEntryAuthInfo() {
        NativeBridge.v(280, this);
    }

    protected void loginWalletIfPossible() {
        NativeBridge.v(276, this);
    }

    @Override
    public void onAuthStart() {
        NativeBridge.v(278, this);
    }

    @Override
    public void onAuthSucceed(SPIUser user) {
        NativeBridge.v(279, this, user);
    }

    @Override
    public void onAuthFail(SPError error) {
        NativeBridge.v(277, this, error);
    }

    /**
     * finish() is overridden, so every close of an entry screen goes through NativeBridge.v with
     * this activity.
     */
    @Override
    public void finish() {
        NativeBridge.v(275, this);
    }
}
