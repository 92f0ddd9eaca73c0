/*
 * Runnable that hands a request failure and the request's tag to an SPINetCallback.
 */
package com.velvilor.wallet.bizbase.net.okhttp;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPINetCallback;

import okhttp3.Call;

class SPOkHttpUtilsFailNotifier implements Runnable {
    final SPOkHttpUtils utils;
    final Call call;
    final SPINetCallback callback;
    final SPError e;
    final Object tag;

    SPOkHttpUtilsFailNotifier(SPOkHttpUtils utils, Call call, SPINetCallback callback, SPError error, Object tag) {
        this.utils = utils;
        this.call = call;
        this.callback = callback;
        e = error;
        this.tag = tag;
    }

    @Override
    public void run() {
        // onFail returns whether the callback dealt with the error, and the shared unhandled-error
        // path runs only when it returns false.
        if (!callback.onFail(e, tag)) {
            SPOkHttpUtils.processUnhandledError(call, e, tag);
        }
        // Runs in both cases, after the error has been handled by one side or the other.
        callback.onAfter(tag);
    }
}
