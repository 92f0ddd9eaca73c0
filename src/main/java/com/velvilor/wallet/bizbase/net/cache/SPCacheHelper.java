/*
 * Keeps cached network answers as files in one directory under the app's cache dir, which is
 * created on demand. Files are written by identity name and pruned by age.
 */
package com.velvilor.wallet.bizbase.net.cache;

import com.velvilor.wallet.bizbase.config.SPWalletConfig;
import com.velvilor.wallet.bizbase.other.SPHostAppInfoHelper;
import com.velvilor.core.other.SPContextProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class SPCacheHelper {
    /**
     * Fixed once when the class loads: the app id, then "net", then "dev" in dev builds, joined
     * with the file separator.
     */
    private static final String BASE_CACHE_DIR = SPHostAppInfoHelper.getAppId() + File.separator + "net" +
            (SPWalletConfig.isDev() ? File.separator + "dev" : "");
    /**
     * Cache files older than this are removed by clearExpiredCacheFiles.
     */
    private static final long CACHE_EXPIRE_MILLIS = 7 * 24 * 60 * 60 * 1000L;

    public static void clearExpiredCacheFiles() {
        File[] files = getNetCacheDir().listFiles();
        // listFiles returns null when the directory can't be listed, which leaves nothing to
        // prune.
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (File file : files) {
            // Seven days is 604,800,000 ms. Older files are deleted, and a failed delete is simply
            // tried again on the next run.
            if (now - file.lastModified() > CACHE_EXPIRE_MILLIS) {
                file.delete();
            }
        }
    }

    public static String getCacheFilePath(String cacheIdentity) {
        return new File(getNetCacheDir(), cacheIdentity).getAbsolutePath();
    }

    public static boolean saveCacheResponse(String cacheIdentity, byte[] rawResponseBytes) {
        FileOutputStream out = null;
        try {
            // An existing file of the same identity is overwritten, and any IOException turns the
            // result false.
            out = new FileOutputStream(getCacheFilePath(cacheIdentity));
            out.write(rawResponseBytes);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 获取网络数据的缓存目录.
     */
    private static File getNetCacheDir() {
        File dir = new File(SPContextProvider.getInstance().getApplication().getCacheDir(), BASE_CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

}
