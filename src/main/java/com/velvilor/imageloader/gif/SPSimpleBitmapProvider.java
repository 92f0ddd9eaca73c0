package com.velvilor.imageloader.gif;

import android.graphics.Bitmap;

/**
 * A simple bitmap provider which returns a new bitmap for each request, and performs a simple recycle.
 */

final class SPSimpleBitmapProvider implements SPGifDecoder.BitmapProvider {
    @Override
    public Bitmap obtain(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void release(Bitmap bitmap) {
        // Recycling makes the bitmap unusable, so callers must drop every reference to it before
        // releasing.
        bitmap.recycle();
    }

    @Override
    public byte[] obtainByteArray(int size) {
        return new byte[size];
    }

    /**
     * Arrays are not pooled, so releasing one does nothing and the array is left to the garbage
     * collector.
     */
    @Override
    public void release(byte[] bytes) {

    }

    @Override
    public int[] obtainIntArray(int size) {
        return new int[size];
    }

    @Override
    public void release(int[] array) {

    }
}
