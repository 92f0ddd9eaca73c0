package com.velvilor.wallet.home.utils;

import android.text.TextUtils;

import com.velvilor.core.util.SPJsonUtil;
import com.velvilor.wallet.bizbase.response.SPHomeConfigResp;
import com.velvilor.wallet.bizbase.store.SPStoreFactory;

/**
 * Home page caches: the wallet config (maintenance state and its version), kept in the global
 * store, and the lifetimes of the cached head and grid data.
 */
public class SPCacheUtil {
    /**
     * Lifetimes of the cached head and grid data, in ms.
     */
    public static final long HEAD_CACHE_TIME = 60 * 60 * 1000;
    /**
     * Same as HEAD_CACHE_TIME: 60 * 60 * 1000 = 3,600,000 ms, one hour. The int product fits
     * without overflow.
     */
    public static final long GRID_CACHE_TIME = 60 * 60 * 1000;

    private static final String HOME_CONFIG_KEY = "HOME_CONFIG_CACHE";

    private static SPCacheUtil sInstance;

    private SPCacheUtil() {
    }

    public static synchronized SPCacheUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SPCacheUtil();
        }
        return sInstance;
    }

    /**
     * The cached config, or null when none was saved.
     */
    public SPHomeConfigResp getConfig() {
        String json = SPStoreFactory.globalStore().get(HOME_CONFIG_KEY);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The stored JSON must still match the shape of SPHomeConfigResp to be read back.
        return SPJsonUtil.fromJson(json, SPHomeConfigResp.class);
    }

    public void setConfig(SPHomeConfigResp config) {
        SPStoreFactory.globalStore().set(HOME_CONFIG_KEY, SPJsonUtil.toJson(config));
    }

    /**
     * True when data saved at time is cacheTime ms old or older.
     */
    public static boolean isCacheDataFailure(long time, long cacheTime) {
        // Data exactly cacheTime old counts as expired. E.g. data saved at 1,000 with a one-hour
        // lifetime is expired from 3,601,000 on. A time of 0 reads as expired.
        return System.currentTimeMillis() - time >= cacheTime;
    }
}
