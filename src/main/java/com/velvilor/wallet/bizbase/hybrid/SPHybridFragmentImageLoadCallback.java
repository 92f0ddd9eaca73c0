package com.velvilor.wallet.bizbase.hybrid;

import android.content.Context;

import com.velvilor.imageloader.SPEasyImageLoader;
import com.security.inner.nativecrypto.x;

/**
 * Keeps the shortcut's action, title and params fixed at creation time, so the image result is
 * combined with those values rather than the current page state.
 */
class SPHybridFragmentImageLoadCallback implements SPEasyImageLoader.IImageCallback {
    final SPHybridFragment.BaseHybridWebViewClient client;
    final Context context;
    final String action;
    final String title;
    final String params;

    SPHybridFragmentImageLoadCallback(SPHybridFragment.BaseHybridWebViewClient client, Context context, String action, String title, String params) {
        this.client = client;
        this.context = context;
        this.action = action;
        this.title = title;
        this.params = params;
    }

    @Override
    public void onImageResponse(Object o) {
        x.v(300, this, o);
    }
}
