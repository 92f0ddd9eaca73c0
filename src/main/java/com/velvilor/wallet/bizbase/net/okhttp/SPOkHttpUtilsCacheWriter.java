/*
 * Runnable that writes a response body to the cache under the response callback's cacheIdentity.
 * The bytes come from String.getBytes, which uses Android's default charset, UTF-8.
 */
package com.velvilor.wallet.bizbase.net.okhttp;

import com.velvilor.wallet.bizbase.net.cache.SPCacheHelper;

class SPOkHttpUtilsCacheWriter implements Runnable {
    final SPOkHttpUtilsResponseCallback responseCallback;
    final String bodyString;

    SPOkHttpUtilsCacheWriter(SPOkHttpUtilsResponseCallback outer, String bodyString) {
        responseCallback = outer;
        this.bodyString = bodyString;
    }

    @Override
    public void run() {
        SPCacheHelper.saveCacheResponse(responseCallback.cacheIdentity, bodyString.getBytes());
    }
}
