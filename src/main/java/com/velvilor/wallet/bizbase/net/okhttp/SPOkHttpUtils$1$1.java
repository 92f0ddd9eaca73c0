package com.velvilor.wallet.bizbase.net.okhttp;

import com.velvilor.wallet.bizbase.net.cache.SPCacheHelper;

/**
 * Runnable carrying the response body text as a string.
 */
class SPOkHttpUtils$1$1 implements Runnable {
    final SPOkHttpUtils$1 this$1;
    final String val$bodyString;

    SPOkHttpUtils$1$1(SPOkHttpUtils$1 outer, String bodyString) {
        this$1 = outer;
        val$bodyString = bodyString;
    }

    @Override
    public void run() {
        SPCacheHelper.saveCacheResponse(this$1.val$cacheIdentity, val$bodyString.getBytes());
    }
}
