package com.velvilor.wallet.bizbase.net.okhttp;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPINetCallback;

import okhttp3.Call;

/**
 * Runnable delivering an SPError for a call to its callback, together with the tag.
 */
class SPOkHttpUtils$2 implements Runnable {
    final SPOkHttpUtils this$0;
    final Call val$call;
    final SPINetCallback val$callback;
    final SPError val$e;
    final Object val$tag;

    SPOkHttpUtils$2(SPOkHttpUtils utils, Call call, SPINetCallback callback, SPError error, Object tag) {
        this$0 = utils;
        val$call = call;
        val$callback = callback;
        val$e = error;
        val$tag = tag;
    }

    @Override
    public void run() {
        if (!val$callback.onFail(val$e, val$tag)) {
            SPOkHttpUtils.access$300(val$call, val$e, val$tag);
        }
        val$callback.onAfter(val$tag);
    }
}
