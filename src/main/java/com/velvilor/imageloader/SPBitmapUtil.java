/*
 * Decodes image files into downsampled Bitmaps and encodes Bitmaps as JPEG. Both getSmallBitmap
 * overloads first read only the image bounds, then choose a power-of-two sample size with
 * calculateInSampleSize, then decode again. bitmapToString builds on that decoding, and
 * saveBitmapToOutputStream on compress.
 */
package com.velvilor.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.OutputStream;

public class SPBitmapUtil {
    /**
     * Doubles inSampleSize while the half-size image, divided by it, still meets both requested
     * sides. Example: a 4000x3000 image with reqWidth 1000 and reqHeight 750 gives halves of
     * 2000x1500. The loop goes from 1 to 2 to 4 and stops once 1500/4 = 375 falls below 750, so it
     * returns 4 and the decoded image is 1000x750.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The bounds-only decode fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		// A sample size of 1 means no shrinking, so the plain decode is used.
		if (options.inSampleSize <= 1) {
			bitmap = BitmapFactory.decodeFile(filePath);
		} else {
			bitmap = BitmapFactory.decodeFile(filePath, options);
		}
		return bitmap;
    }

    public static Bitmap getSmallBitmap(FileDescriptor fileDescriptor, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		if (options.inSampleSize <= 1) {
			bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
		} else {
			bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
		}
		return bitmap;
    }

    public static String bitmapToString(String filePath, int reqWidth, int reqHeight) {
        Bitmap bitmap = getSmallBitmap(filePath, reqWidth, reqHeight);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 40, Base64-encoded with DEFAULT flags, which insert line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);

        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }


    /**
     * outStream is always closed here, so the caller hands over the stream.
     */
    public static void saveBitmapToOutputStream(OutputStream outStream, Bitmap bitmap, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] data = baos.toByteArray();
        try {
            outStream.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
