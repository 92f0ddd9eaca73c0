/*
 * Payload from a load task to SPImageTaskHandler: the target view, the uri it was loaded for, and
 * either a decoded Bitmap or raw GIF bytes.
 */
package com.velvilor.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class SPImageTaskResult {
    public ImageView imageView;
    public String uri;
    public Bitmap bitmap;
    /**
     * 0 means no error image.
     */
    public int errorResId;
    public byte[] gifBytes;
    public SPImageTaskResult(ImageView imageView, String uri, Bitmap bitmap, int errorResId) {
        this.imageView = imageView;
        this.uri = uri;
        this.bitmap = bitmap;
        this.errorResId = errorResId;
    }

    public SPImageTaskResult(ImageView imageView, String uri, byte[] bytes, int errorResId) {
        this.imageView = imageView;
        this.uri = uri;
        this.gifBytes = bytes;
        this.errorResId = errorResId;
    }
}
