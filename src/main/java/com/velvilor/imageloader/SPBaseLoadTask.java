/*
 * Common state for image-loading Runnables: uri, error resource id (0 for none), optional
 * main-thread Handler and callback.
 */
package com.velvilor.imageloader;

import android.content.Context;
import android.os.Handler;

public abstract class SPBaseLoadTask implements Runnable {
    protected int mErrorResId;
    protected String mUri;
    protected Handler mMainHandler;
    protected SPEasyImageLoader.IImageCallback mImageCallback;
    protected Context mContext;

    protected SPBaseLoadTask(Context context, String uri, Handler mainHandler, int resId, SPEasyImageLoader.IImageCallback callback) {
        this.mErrorResId = resId;
        this.mUri = uri;
        this.mMainHandler = mainHandler;
        // Keeps the application Context rather than the one passed in, so a queued task holds no
        // Activity.
        this.mContext = context.getApplicationContext();
        mImageCallback = callback;
    }
}
