/*
 * Runnable that hands a parsed result and the request's tag to an SPINetCallback.
 */
package com.velvilor.wallet.bizbase.net.okhttp;

import com.velvilor.core.net.SPINetCallback;

import okhttp3.Call;

class SPOkHttpUtilsSuccessNotifier implements Runnable {
    final SPOkHttpUtils utils;
    final Call call;
    final SPINetCallback callback;
    final Object object;
    final Object tag;

    SPOkHttpUtilsSuccessNotifier(SPOkHttpUtils utils, Call call, SPINetCallback callback, Object object, Object tag) {
        this.utils = utils;
        this.call = call;
        this.callback = callback;
        this.object = object;
        this.tag = tag;
    }

    @Override
    public void run() {
        callback.onSuccess(object, tag);
        // onAfter comes after onSuccess, just as it comes last on the failure path, so a callback
        // can always clean up there.
        callback.onAfter(tag);
    }
}
