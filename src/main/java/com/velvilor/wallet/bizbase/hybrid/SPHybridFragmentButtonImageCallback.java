/*
 * Passes the loaded right-button icon to showRightButtonImage, which ignores any result that is
 * not a Bitmap.
 */
package com.velvilor.wallet.bizbase.hybrid;

import com.velvilor.imageloader.SPEasyImageLoader;

class SPHybridFragmentButtonImageCallback implements SPEasyImageLoader.IImageCallback {
    final SPHybridFragment.BaseHybridWebViewClient client;

    SPHybridFragmentButtonImageCallback(SPHybridFragment.BaseHybridWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onImageResponse(Object o) {
        client.showRightButtonImage(o);
    }
}
