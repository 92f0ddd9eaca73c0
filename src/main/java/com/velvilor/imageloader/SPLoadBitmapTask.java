/*
 * Pool task that loads one bitmap. It tries the disk cache first, then downloads into the disk
 * cache and decodes from it, and as a last resort decodes straight from the network. A disk hit is
 * also put in the memory cache. The bitmap, even a null one, goes to the view through the handler
 * and to the callback through a main-looper post.
 */
package com.velvilor.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.velvilor.core.appertizers.SPLog;

import java.io.IOException;

public final class SPLoadBitmapTask extends SPBaseLoadTask {
    private int reqWidth;
    private int reqHeight;
    private ImageView mImageView;

    public SPLoadBitmapTask(Context context, Handler mainHandler, ImageView imageView, String uri, int reqWidth, int reqHeight, int errResId, SPEasyImageLoader.IImageCallback imageCallback) {
        super(context, uri, mainHandler, errResId, imageCallback);
        this.reqHeight = reqHeight;
        this.reqWidth = reqWidth;
        this.mImageView = imageView;
    }

    /**
     * Callback-only form: there is no view or handler, so run only posts the callback.
     */
    public SPLoadBitmapTask(Context context, String uri, int reqWidth, int reqHeight, SPEasyImageLoader.IImageCallback imageCallback) {
        super(context, uri, null, 0, imageCallback);
        this.reqHeight = reqHeight;
        this.reqWidth = reqWidth;
    }

    @Override
    public void run() {
        // Runs on a pool thread, so the view is not touched here.
        final Bitmap bitmap = loadBitmap(mUri, reqWidth, reqHeight);

        if (mMainHandler != null) {
            SPImageTaskResult result = new SPImageTaskResult(mImageView, mUri, bitmap, mErrorResId);
            mMainHandler.obtainMessage(SPImageTaskHandler.MESSAGE_POST_RESULT_BITMAP, result).sendToTarget();
        }

        // The callback runs on the main thread even when bitmap is null.
        Handler h = new Handler(Looper.getMainLooper());
        if (mImageCallback != null) {
            h.post(new Runnable() {
                @Override
                public void run() {
                    if (mImageCallback != null) {
                        mImageCallback.onImageResponse(bitmap);
                    }
                }
            });
        }
    }

    private Bitmap loadBitmap(String uri, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        try {
            //先查看本地缓存
            bitmap = SPEasyImageLoader.getImageDiskLruCache(mContext).loadBitmapFromDiskCache(uri, reqWidth, reqHeight);
            if (null != bitmap) {
	            SPLog.d("IMAGE_LOADER","从本地缓存中获取到了bitmap");
                SPEasyImageLoader.getImageLruCache().addBitmapToMemoryCache(SPImageLoaderHelper.hashKeyFromUrl(uri), bitmap);
                return bitmap;
            }

            //从网络下载
            bitmap = loadBitmapFromHttp(uri, reqWidth, reqHeight);
            if (bitmap != null) {
	            SPLog.d("IMAGE_LOADER","从网络下载并保存到本地并从中读取bitmap成功");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        //本地缓存和网络下载到本地都失败时,直接从网络获取流转换成bitmap
        if (bitmap == null) {
	        // Reached when the disk cache is missing, the download failed or an IOException was
	        // thrown; reqWidth and reqHeight are not passed here.
	        bitmap = SPNetRequest.downloadBitmapFromUrl(uri);
	        SPLog.d("IMAGE_LOADER","sd卡满了，直接从网络获取");
        }
        return bitmap;

    }

    private Bitmap loadBitmapFromHttp(String url, int reqWidth, int reqHeight) throws IOException {
        // Both the download and the decode go through the disk cache, so without one this returns
        // null and loadBitmap falls back to the direct fetch.
        SPEasyImageLoader.getImageDiskLruCache(mContext).downloadImageToDiskCache(url);
	    return SPEasyImageLoader.getImageDiskLruCache(mContext).loadBitmapFromDiskCache(url, reqWidth, reqHeight);
    }
}
