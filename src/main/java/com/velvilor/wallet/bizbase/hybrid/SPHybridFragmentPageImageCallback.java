/*
 * Passes the loaded title image to showTitleImage, which puts it in place of the title text only
 * when the result is a Bitmap.
 */
package com.velvilor.wallet.bizbase.hybrid;

import com.velvilor.imageloader.SPEasyImageLoader;

class SPHybridFragmentPageImageCallback implements SPEasyImageLoader.IImageCallback {
    final SPHybridFragment.BaseHybridWebViewClient client;

    SPHybridFragmentPageImageCallback(SPHybridFragment.BaseHybridWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onImageResponse(Object o) {
        client.showTitleImage(o);
    }
}
