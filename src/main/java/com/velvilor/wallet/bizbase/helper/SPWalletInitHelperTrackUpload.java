package com.velvilor.wallet.bizbase.helper;

import com.velvilor.analytics.api.SPTrackApi;

/**
 * Posted once the wallet is initialized: hands the tracking data kept so far to the uploader.
 */
final class SPWalletInitHelperTrackUpload implements Runnable {

    @Override
    public void run() {
        // This only triggers the upload; what is sent is up to SPTrackApi.
        SPTrackApi.triggerTrackDataUpload();
    }
}
