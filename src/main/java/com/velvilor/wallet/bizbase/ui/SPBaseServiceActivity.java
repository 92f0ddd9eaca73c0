package com.velvilor.wallet.bizbase.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * A screen serving a process service: the intent names the service (KEY_SERVICE_NAME) and its
 * instance (KEY_SERVICE_INSTANCE); the instance is released once the screen is destroyed.
 */
public class SPBaseServiceActivity extends SPBaseActivity {

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearServiceInstance();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * This is private and only reachable from inside this class.
     */
    private void clearServiceInstance() {
        new Handler(Looper.getMainLooper()).post(new SPBaseServiceActivity$1(this));
    }
}
