package com.velvilor.wallet.bizbase.hybrid;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIAuthCallback;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIUser;

/**
 * This holds the activity that created it and hands it the auth events of its login check.
 */
class SPHybridActivityAuthCallback implements SPIAuthCallback {
    final SPHybridActivity hybridActivity;

    /**
     * The reference is final, so one callback serves a single activity for its whole life and can
     * keep that activity alive while the callback is still held.
     */
    SPHybridActivityAuthCallback(SPHybridActivity activity) {
        this.hybridActivity = activity;
    }

    @Override
    public void onAuthStart() {
        // This callback never hides the progress it shows; after start, only the activity's own
        // success and failure handlers run.
        hybridActivity.showProgress();
    }

    @Override
    public void onAuthFail(SPError error) {
        hybridActivity.onAuthFail(error);
    }

    @Override
    public void onAuthSucceed(SPIUser user) {
        hybridActivity.onAuthSucceed(user);
    }
}
