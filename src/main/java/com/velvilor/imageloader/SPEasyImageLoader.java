/*
 * Entry point that binds images to ImageViews or hands them to callbacks. A lazily created
 * singleton builds the shared memory cache, disk cache, main-thread SPImageTaskHandler and thread
 * pool. A bitmap found in the memory cache is served at once; otherwise a load task runs on the
 * pool. SPImageTaskHandler compares a view's tag with a result's uri, so the tag is set before a
 * task is queued.
 */
package com.velvilor.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.velvilor.core.other.SPContextProvider;
import com.velvilor.imageloader.gif.SPGifImageView;

import java.util.concurrent.ThreadPoolExecutor;

public class SPEasyImageLoader {

    private Context mContext;
    private static SPImageDiskLruCache imageDiskLruCache;
    private static SPImageTaskHandler mMainHandler;
    private static SPEasyImageLoader instance;
    private static SPImageLruCache imageLruCache;
    private static ThreadPoolExecutor THREAD_POOL_EXECUTOR;

    /**
     * Double-checked locking creates the single instance on the first call; SPContextProvider must
     * already hold the application.
     */
    public static SPEasyImageLoader getInstance(){
        if (instance == null) {
            synchronized (SPEasyImageLoader.class) {
                if (instance == null) {
                    instance = new SPEasyImageLoader();
                }
            }
        }
        return instance;
    }

    private SPEasyImageLoader(){
        mContext = SPContextProvider.getInstance().getApplication().getApplicationContext();
        // The caches live in static fields set here; getImageLruCache and getImageDiskLruCache
        // create them only while these are still null.
        THREAD_POOL_EXECUTOR = SPImageThreadPoolExecutor.getInstance();
        imageLruCache = new SPImageLruCache();
        imageDiskLruCache = new SPImageDiskLruCache(mContext);
        mMainHandler = new SPImageTaskHandler();
    }

    public void bindImageToView(String uri, ImageView mImageView){
        bindImageToView(uri, mImageView, 0, 0);
    }

    public void bindImageToView(String uri, ImageView mImageView, int defResId, int errResId) {
        bindImageToView(uri, mImageView, defResId, errResId, null);
    }

    /**
     * The default resource is shown even when uri is empty. A uri ending in ".gif", in any letter
     * case, goes to bindGif only for an SPGifImageView. Everything else is decoded as a bitmap
     * with width and height 0, which means full size.
     */
    public void bindImageToView(String uri, ImageView mImageView, int defResId, int errResId, IImageCallback imageCallback) {
        if(defResId != 0) {
            mImageView.setImageResource(defResId);
        }

        if(TextUtils.isEmpty(uri)){
            return;
        }

        if (uri.toLowerCase().endsWith(".gif") && mImageView instanceof SPGifImageView) {
            bindGif(uri, (SPGifImageView) mImageView, defResId, errResId, imageCallback);
        } else {
            bindBitmap(uri, mImageView, 0, 0, defResId, errResId, imageCallback);
        }
    }

    public void bindBitmap(String uri, ImageView mImageView, int reqWidth, int reqHeight, int defResId, int errResId, IImageCallback imageCallback) {
        if (defResId != 0) {
            mImageView.setImageResource(defResId);
        }

        if (TextUtils.isEmpty(uri)) {
            return;
        }

        // The tag lets SPImageTaskHandler drop a late result once this view has been bound to
        // another uri.
        mImageView.setTag(uri);

        Bitmap bitmap = imageLruCache.loadBitmapFromMemCache(uri);
        // A memory hit sets the view and calls the callback synchronously on the calling thread.
        if (null != bitmap) {
            mImageView.setImageBitmap(bitmap);

            if (imageCallback != null) {
                imageCallback.onImageResponse(bitmap);
            }
        } else {
            SPLoadBitmapTask loadTask = new SPLoadBitmapTask(mContext, mMainHandler, mImageView, uri, reqWidth, reqHeight, errResId, imageCallback);
            THREAD_POOL_EXECUTOR.execute(loadTask);
        }
    }

    /**
     * Unlike bindBitmap, a memory hit is posted to the main looper, and GIFs always go through a
     * task without checking the memory cache; uri must be non-null.
     */
    public void getImage(final String uri, IImageCallback imageCallback) {
        if (uri.toLowerCase().endsWith(".gif")) {
            SPLoadGifTask loadTask = new SPLoadGifTask(mContext, uri, imageCallback);
            THREAD_POOL_EXECUTOR.execute(loadTask);
        } else {
            Bitmap bitmap = imageLruCache.loadBitmapFromMemCache(uri);
            if (null != bitmap) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        imageCallback.onImageResponse(bitmap);
                    }
                });
            } else {
                SPLoadBitmapTask loadTask = new SPLoadBitmapTask(mContext, uri, 0, 0, imageCallback);
                THREAD_POOL_EXECUTOR.execute(loadTask);
            }
        }
    }

    private void bindGif(String uri, SPGifImageView mImageView, int defResId, int errResId, IImageCallback imageCallback) {
        if(defResId != 0) {
            mImageView.setImageResource(defResId);
        }

        if(TextUtils.isEmpty(uri)){
            return;
        }

        mImageView.setTag(uri);

        SPLoadGifTask loadTask = new SPLoadGifTask(mContext, mMainHandler, uri, mImageView, errResId, imageCallback);
        THREAD_POOL_EXECUTOR.execute(loadTask);
    }

    static SPImageLruCache getImageLruCache() {
        if (imageLruCache == null) {
            imageLruCache = new SPImageLruCache();
        }
        return imageLruCache;
    }

    static SPImageDiskLruCache getImageDiskLruCache(Context context) {
        if (imageDiskLruCache == null) {
            imageDiskLruCache = new SPImageDiskLruCache(context);
        }
        return imageDiskLruCache;
    }

    /**
     * For bitmap loads the argument is the Bitmap, which is null when every source failed.
     */
    public interface IImageCallback {
        public void onImageResponse(Object imageMark);
    }
}
