package com.velvilor.wallet.bizbase.ui;

import android.content.Intent;

import com.security.inner.nativecrypto.NativeBridge;

/**
 * finish, onDestroy and onNewIntent all go through NativeBridge with this activity.
 */
public class SPBaseServiceActivity extends SPBaseActivity {

    @Override
    protected void onDestroy() {
        NativeBridge.v(94, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        NativeBridge.v(95, this, intent);
    }

    @Override
    public void finish() {
        NativeBridge.v(93, this);
    }

    /**
     * This is private and only reachable from inside this class.
     */
    private void clearServiceInstance() {
        NativeBridge.v(92, this);
    }
}
