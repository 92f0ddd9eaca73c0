/*
 * Bitmap memory cache measured in kilobytes, holding a tenth of the maximum heap.
 */
package com.velvilor.imageloader;

import android.graphics.Bitmap;
import android.util.LruCache;

public class SPImageLruCache extends LruCache<String, Bitmap> {
    /**
     * Example: a 256 MiB heap gives maxMemory 262144 and cacheSize 26214.
     */
    public static int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024L);
    public static int cacheSize = maxMemory / 10;

    public SPImageLruCache() {
        super(cacheSize);
    }


    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount() / 1024;
    }

    /**
     * key must already be hashed to match loadBitmapFromMemCache; an existing entry is kept.
     */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (get(key) == null) {
            put(key, bitmap);
        }
    }

    public Bitmap loadBitmapFromMemCache(String url) {
        String key = SPImageLoaderHelper.hashKeyFromUrl(url);
        return get(key);
    }
}
