package com.velvilor.wallet.bizbase.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * A screen serving a process service: the intent names the service (KEY_SERVICE_NAME) and its
 * instance (KEY_SERVICE_INSTANCE); the instance is released once the screen closes or is destroyed.
 */
public class SPBaseServiceActivity extends SPBaseActivity {

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearServiceInstance();
    }

    /**
     * The screen is brought back only with its result, which the subclass hands on after this call;
     * the screen keeps its own intent, and closes once the result is handed on.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        clearServiceInstance();
    }

    /**
     * This is private and only reachable from inside this class.
     */
    private void clearServiceInstance() {
        new Handler(Looper.getMainLooper()).post(new SPBaseServiceActivityInstanceCleaner(this));
    }
}
