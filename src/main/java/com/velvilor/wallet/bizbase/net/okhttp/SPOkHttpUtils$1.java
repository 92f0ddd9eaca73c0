package com.velvilor.wallet.bizbase.net.okhttp;

import com.velvilor.core.net.SPINetCallback;
import com.security.inner.nativecrypto.NativeBridge;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp callback; it keeps the caller's callback, tag, caching flag and cache identity for the
 * response path.
 */
class SPOkHttpUtils$1 implements Callback {
    final SPOkHttpUtils this$0;
    final SPINetCallback val$finalCallback;
    final Object val$tag;
    final boolean val$shouldCache;
    final String val$cacheIdentity;

    SPOkHttpUtils$1(SPOkHttpUtils utils, SPINetCallback callback, Object tag, boolean shouldCache,
                    String cacheIdentity) {
        this$0 = utils;
        val$finalCallback = callback;
        val$tag = tag;
        val$shouldCache = shouldCache;
        val$cacheIdentity = cacheIdentity;
    }

    /**
     * OkHttp invokes this and onResponse on its own threads, not the main thread.
     */
    @Override
    public void onFailure(final Call call, final IOException e) {
        NativeBridge.v(461, this, call, e);
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        NativeBridge.v(462, this, call, response);
    }
}
