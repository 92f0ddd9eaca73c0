package com.velvilor.wallet.bizbase.net.okhttp;

import com.velvilor.core.net.SPINetCallback;

import okhttp3.Call;

/**
 * Runnable delivering a result object for a call to its callback, together with the tag.
 */
class SPOkHttpUtils$5 implements Runnable {
    final SPOkHttpUtils this$0;
    final Call val$call;
    final SPINetCallback val$callback;
    final Object val$object;
    final Object val$tag;

    SPOkHttpUtils$5(SPOkHttpUtils utils, Call call, SPINetCallback callback, Object object, Object tag) {
        this$0 = utils;
        val$call = call;
        val$callback = callback;
        val$object = object;
        val$tag = tag;
    }

    @Override
    public void run() {
        val$callback.onSuccess(val$object, val$tag);
        val$callback.onAfter(val$tag);
    }
}
