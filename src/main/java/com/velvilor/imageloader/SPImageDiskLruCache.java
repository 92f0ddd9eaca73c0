/*
 * Keeps downloaded images on disk in a DiskLruCache under the app cache directory, keyed by
 * SPImageLoaderHelper.hashKeyFromUrl. It opens only when more than 50 MiB is usable. Otherwise
 * mDiskLruCache stays null, so loads return null and downloads do nothing, and callers treat that
 * as a miss. Each entry holds one value at DISK_CACHE_INDEX.
 */
package com.velvilor.imageloader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.StatFs;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SPImageDiskLruCache {
    private boolean mIsDiskLruCacheCreated;
    private DiskLruCache mDiskLruCache;
    private static final int DISK_CACHE_INDEX = 0;
	/**
	 * Serves both as the size limit given to DiskLruCache and as the free space needed before
	 * opening it.
	 */
	private static final long DISK_CACHE_SIZE = 1024 * 1024 * 50;

    public SPImageDiskLruCache(Context context) {

		File diskCacheDir = getDiskCacheDir(context, "WalletImageLoader");
		if (!diskCacheDir.exists()) {
			diskCacheDir.mkdirs();
		}
		if (getUsableSpace(diskCacheDir) > DISK_CACHE_SIZE) {
			try {
				// App version 1 and one value per entry; DiskLruCache clears an existing cache
				// whose journal records another app version.
				mDiskLruCache = DiskLruCache.open(diskCacheDir, 1, 1, DISK_CACHE_SIZE);
				mIsDiskLruCacheCreated = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// Also stays false when open throws, since the field defaults to false.
			mIsDiskLruCacheCreated = false;
		}
	}
    public Bitmap loadBitmapFromDiskCache(String url, int reqWidth, int reqHeight) throws IOException {
		if (null == mDiskLruCache) {
			return null;
		}
		FileInputStream fileInputStream = null;
		DiskLruCache.Snapshot snapShot = null;
		String key = SPImageLoaderHelper.hashKeyFromUrl(url);
		Bitmap bitmap = null;
		snapShot = mDiskLruCache.get(key);
		if (snapShot != null) {
			// The cast assumes the entry is a file stream.
			fileInputStream = (FileInputStream) snapShot.getInputStream(DISK_CACHE_INDEX);
			FileDescriptor fileDescriptor = fileInputStream.getFD();
			// Downsamples only when both sides are positive; a 0 for either decodes at full size.
			if (reqWidth > 0 && reqHeight > 0) {
				bitmap = SPBitmapUtil.getSmallBitmap(fileDescriptor, reqWidth, reqHeight);
			} else {
				bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
			}
			snapShot.close();
		}
        return bitmap;
    }

    public byte[] loadBytesFromDiskCache(String url) {
        if (null == mDiskLruCache) {
            return null;
        }
        FileInputStream fileInputStream = null;
        DiskLruCache.Snapshot snapShot = null;
        String key = SPImageLoaderHelper.hashKeyFromUrl(url);
        byte[] bytes = null;
        try {
            snapShot = mDiskLruCache.get(key);
            if (snapShot != null) {
                fileInputStream = (FileInputStream) snapShot.getInputStream(DISK_CACHE_INDEX);
                // For a file stream, available() gives the remaining length, so the array is sized
                // to the whole entry; a missing entry returns null.
                bytes = new byte[fileInputStream.available()];
                fileInputStream.read(bytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }

    public void downloadImageToDiskCache(String urlString) throws IOException {
        if (mDiskLruCache == null) {
            return;
        }
        String key = SPImageLoaderHelper.hashKeyFromUrl(urlString);
        // edit returns null while another editor holds this key, and then nothing is downloaded.
        DiskLruCache.Editor editor = mDiskLruCache.edit(key);

        if (editor != null) {
            OutputStream outputStream = editor.newOutputStream(DISK_CACHE_INDEX);
            // Commit publishes the entry only after a full download; abort drops the partial file,
            // and flush then writes the journal.
            if (SPNetRequest.downloadUrlToStream(urlString, outputStream)) {
                editor.commit();
            } else {
                editor.abort();
            }
            mDiskLruCache.flush();
        }
    }

    public File getDiskCacheDir(Context context, String uniqueName) {
        final String cachePath = context.getCacheDir().getPath();
        return new File(cachePath + File.separator + uniqueName);
    }

    @SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private long getUsableSpace(File path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return path.getUsableSpace();
        }
        StatFs stats = new StatFs(path.getPath());
        // Long casts keep the product from overflowing int: 4096-byte blocks times 1,000,000 free
        // blocks is 4,096,000,000 bytes.
        return (long) stats.getBlockSize() * (long) stats.getAvailableBlocks();
    }

	public DiskLruCache getDiskLruCache() {
        return mDiskLruCache;
    }

    public boolean isDiskLruCacheCreated() {
        return mIsDiskLruCacheCreated;
    }
}
