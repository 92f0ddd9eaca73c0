/*
 * Loads a GIF's raw bytes from the image disk cache, downloading into that cache on a miss and
 * falling back to a direct download when the cache yields nothing. The bytes, which may be null,
 * are then posted to a handler as a GIF result message and handed to the callback on the main
 * thread.
 */
package com.velvilor.imageloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velvilor.core.appertizers.SPLog;
import com.velvilor.imageloader.gif.SPGifImageView;

import java.io.IOException;

public final class SPLoadGifTask extends SPBaseLoadTask {
    private SPGifImageView mGifImageView;

    public SPLoadGifTask(Context context, Handler handler, String uri,
            SPGifImageView imageView, int defaultResId,
            SPEasyImageLoader.IImageCallback callback) {
        super(context, uri, handler, defaultResId, callback);
        mGifImageView = imageView;
    }

    /**
     * With no handler or view, run skips the handler message and reports only through the
     * callback.
     */
    public SPLoadGifTask(Context context, String uri,
            SPEasyImageLoader.IImageCallback callback) {
        super(context, uri, null, 0, callback);
    }

    @Override
    public void run() {
        // Blocking disk and network I/O happen on the calling thread.
        final byte[] gifBytes = loadGifBytes(mUri);
        if (mMainHandler != null) {
            SPImageTaskResult result = new SPImageTaskResult(mGifImageView,
                    mUri, gifBytes, mErrorResId);
            // MESSAGE_POST_RESULT_GIF is sent even when gifBytes is null, so the receiver must
            // handle a failed load.
            mMainHandler.obtainMessage(SPImageTaskHandler.MESSAGE_POST_RESULT_GIF, result).sendToTarget();
        }
        if (mImageCallback != null) {
            // Binding to the main looper makes onImageResponse run on the UI thread whatever
            // thread run is on.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mImageCallback != null) {
                        mImageCallback.onImageResponse(gifBytes);
                    }
                }
            });

        }
    }

    private byte[] loadGifBytes(String uri) {
        byte[] bytes = null;
        try {
            // 从磁盘读取gif图
            bytes = SPEasyImageLoader.getImageDiskLruCache(mContext)
                    .loadBytesFromDiskCache(uri);
            // A null read means a cache miss, so the image is fetched through the cache.
            if (bytes == null) /* 从网络获取 */{
                bytes = loadBytesFromHttp(uri);
                if (bytes != null) {
                    SPLog.d("IMAGE_LOADER",
                            "从网络下载并保存到本地并从中读取bytes成功");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached after an IOException or when both cache reads return null; the result may still
        // be null.
        if (bytes == null) /* 磁盘缓存不可用，直接从网络获取 */{
            bytes = SPNetRequest.downloadBytesFromUrl(uri);
            SPLog.d("IMAGE_LOADER", "sd卡满了，直接从网络获取");
        }
        return bytes;
    }

    /**
     * http通信获取图片字节数组
     */
    private byte[] loadBytesFromHttp(String uri) throws IOException {
        // 把gif图片加载到本地
        SPEasyImageLoader.getImageDiskLruCache(mContext).downloadImageToDiskCache(
                uri);

        // Re-reading the cache after the download returns the stored bytes, or null if nothing was
        // stored.
        return SPEasyImageLoader.getImageDiskLruCache(mContext).loadBytesFromDiskCache(
                uri);
    }
}
