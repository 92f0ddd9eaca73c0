package com.velvilor.wallet.bizbase.net.okhttp;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPINetCallback;
import com.velvilor.core.net.SPINetResponse;
import com.velvilor.core.net.common.SPIRespCallback;
import com.velvilor.core.other.SPThreadPoolManager;
import com.velvilor.wallet.bizbase.net.SPNetHelper;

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
        SPOkHttpUtils.access$100(this$0, call, new SPError(SPNetHelper.ERROR_CODE_NETWORK, e.getMessage()), val$finalCallback, val$tag);
    }

    /**
     * An HTTP error status, an answer the callback can't parse and an answer that isn't
     * successful all end in onFail; only a successful answer is cached.
     */
    @Override
    public void onResponse(final Call call, final Response response) {
        try {
            if (!response.isSuccessful()) {
                SPOkHttpUtils.access$100(this$0, call, new SPError(SPNetHelper.ERROR_CODE_SERVER,
                        "HTTP " + response.code() + " " + response.message()), val$finalCallback, val$tag);
                return;
            }
            final String bodyString = response.body().string();
            Object result = ((SPIRespCallback) val$finalCallback).parseRawResponse(bodyString);
            if (result instanceof SPINetResponse && !((SPINetResponse) result).isSuccessful()) {
                SPINetResponse netResponse = (SPINetResponse) result;
                SPError error = new SPError(netResponse.getErrorCode(), netResponse.getErrorMessage());
                error.putExtra("NET_RESULT_OBJECT", result);
                SPOkHttpUtils.access$100(this$0, call, error, val$finalCallback, val$tag);
                return;
            }
            if (val$shouldCache) {
                SPThreadPoolManager.getInstance().execute(new SPOkHttpUtils$1$1(this, bodyString));
            }
            SPOkHttpUtils.access$200(this$0, call, result, val$finalCallback, val$tag);
        } catch (Exception e) {
            SPOkHttpUtils.access$100(this$0, call, new SPError(SPNetHelper.ERROR_CODE_PARSE, e.getMessage()), val$finalCallback, val$tag);
        } finally {
            response.close();
        }
    }
}
