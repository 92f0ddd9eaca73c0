/*
 * Adds a home-screen shortcut once the icon for a page's shortcut request has loaded. The action,
 * title and URL captured when the request came in are passed with the bitmap to
 * SPMyShortcutManagerCompat.addShortcutCompact. A result that is not a Bitmap adds nothing.
 */
package com.velvilor.wallet.bizbase.hybrid;

import android.content.Context;

import com.velvilor.imageloader.SPEasyImageLoader;
import android.graphics.Bitmap;

import com.velvilor.wallet.bizbase.hybrid.util.SPMyShortcutManagerCompat;

class SPHybridFragmentImageLoadCallback implements SPEasyImageLoader.IImageCallback {
    final SPHybridFragment.BaseHybridWebViewClient client;
    final Context context;
    final String action;
    final String title;
    /**
     * Holds the url argument of the shortcut request, passed on as the shortcut's params.
     */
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
        if (o instanceof Bitmap) {
            SPMyShortcutManagerCompat.addShortcutCompact(context, action, params, (Bitmap) o, title);
        }
    }
}
