package com.velvilor.wallet.home.utils;

import com.velvilor.wallet.bizbase.store.SPStoreFactory;

/**
 * Save times of home page data, kept in the global store under their key.
 */
public class SPHomeDataCacheUtil {

    public static void saveTime(String key) {
        // Saved as the decimal text of the current epoch time in ms.
        SPStoreFactory.globalStore().set(key, String.valueOf(System.currentTimeMillis()));
    }
}
