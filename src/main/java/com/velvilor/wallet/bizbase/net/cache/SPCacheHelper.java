package com.velvilor.wallet.bizbase.net.cache;

import com.velvilor.wallet.bizbase.config.SPWalletConfig;
import com.velvilor.wallet.bizbase.other.SPHostAppInfoHelper;
import com.security.inner.nativecrypto.NativeBridge;

import java.io.File;

public final class SPCacheHelper {
    /**
     * Computed once at class load, e.g. app id "A" gives "A/net", or "A/net/dev" in dev builds; a
     * later config change does not move it.
     */
    private static final String BASE_CACHE_DIR = SPHostAppInfoHelper.getAppId() + File.separator + "net" +
            (SPWalletConfig.isDev() ? File.separator + "dev" : "");

    public static void clearExpiredCacheFiles() {
        NativeBridge.v(435);
    }

    public static String getCacheFilePath(String cacheIdentity) {
        return (String) NativeBridge.l(436, cacheIdentity);
    }

    public static boolean saveCacheResponse(String cacheIdentity, byte[] rawResponseBytes) {
        return NativeBridge.z(438, cacheIdentity, rawResponseBytes);
    }


    /**
     * 获取网络数据的缓存目录.
     */
    private static File getNetCacheDir() {
        return (File) NativeBridge.l(437);
    }

}
