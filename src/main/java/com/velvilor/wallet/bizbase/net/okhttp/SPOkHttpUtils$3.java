package com.velvilor.wallet.bizbase.net.okhttp;

import com.velvilor.core.appertizers.SPError;

import okhttp3.Call;

/**
 * Runnable carrying a call, its SPError and tag, but no callback.
 */
class SPOkHttpUtils$3 implements Runnable {
    final SPOkHttpUtils this$0;
    final Call val$call;
    final SPError val$e;
    final Object val$tag;

    SPOkHttpUtils$3(SPOkHttpUtils utils, Call call, SPError error, Object tag) {
        this$0 = utils;
        val$call = call;
        val$e = error;
        val$tag = tag;
    }

    @Override
    public void run() {
        SPOkHttpUtils.access$300(val$call, val$e, val$tag);
    }
}
