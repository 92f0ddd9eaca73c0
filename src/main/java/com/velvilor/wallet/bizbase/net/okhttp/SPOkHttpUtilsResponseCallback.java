/*
 * Receives the outcome of one enqueued OkHttp call on OkHttp's thread and passes it on as a posted
 * success or failure through SPOkHttpUtils. A failure carries "9001" when no answer came and
 * "9002" for a non-2xx status. An unsuccessful parsed answer carries the server's own code, and
 * "9003" is used when reading or parsing throws. When caching was asked for, a successful body is
 * also written to the cache on a pool thread.
 */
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

class SPOkHttpUtilsResponseCallback implements Callback {
    final SPOkHttpUtils utils;
    final SPINetCallback finalCallback;
    final Object tag;
    final boolean shouldCache;
    final String cacheIdentity;

    SPOkHttpUtilsResponseCallback(SPOkHttpUtils utils, SPINetCallback callback, Object tag, boolean shouldCache,
                    String cacheIdentity) {
        this.utils = utils;
        finalCallback = callback;
        this.tag = tag;
        this.shouldCache = shouldCache;
        this.cacheIdentity = cacheIdentity;
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        SPOkHttpUtils.postFailResult(utils, call, new SPError(SPNetHelper.ERROR_CODE_NETWORK, e.getMessage()), finalCallback, tag);
    }

    /**
     * An HTTP error status, an answer the callback can't parse and an answer that isn't
     * successful all end in onFail; only a successful answer is cached.
     */
    @Override
    public void onResponse(final Call call, final Response response) {
        try {
            if (!response.isSuccessful()) {
                // Example: a 404 answer with reason "Not Found" fails with code "9002" and message
                // "HTTP 404 Not Found".
                SPOkHttpUtils.postFailResult(utils, call, new SPError(SPNetHelper.ERROR_CODE_SERVER,
                        "HTTP " + response.code() + " " + response.message()), finalCallback, tag);
                return;
            }
            final String bodyString = response.body().string();
            // The callback does the parsing, and a result that isn't an SPINetResponse is treated
            // as a success.
            Object result = ((SPIRespCallback) finalCallback).parseRawResponse(bodyString);
            if (result instanceof SPINetResponse && !((SPINetResponse) result).isSuccessful()) {
                SPINetResponse netResponse = (SPINetResponse) result;
                // Example: {"resultCode":"1","resultMessage":"x"} parsed as SPBaseNetResponse
                // fails with code "1" and message "x", and the parsed object rides along under
                // "NET_RESULT_OBJECT".
                SPError error = new SPError(netResponse.getErrorCode(), netResponse.getErrorMessage());
                error.putExtra("NET_RESULT_OBJECT", result);
                SPOkHttpUtils.postFailResult(utils, call, error, finalCallback, tag);
                return;
            }
            if (shouldCache) {
                // The cache writer gets the string already read here, since an OkHttp response
                // body can be read only once.
                SPThreadPoolManager.getInstance().execute(new SPOkHttpUtilsCacheWriter(this, bodyString));
            }
            SPOkHttpUtils.postSuccessResult(utils, call, result, finalCallback, tag);
        } catch (Exception e) {
            SPOkHttpUtils.postFailResult(utils, call, new SPError(SPNetHelper.ERROR_CODE_PARSE, e.getMessage()), finalCallback, tag);
        } finally {
            // Runs on every path, success or failure, so the response is always released.
            response.close();
        }
    }
}
