/*
 * Runnable that sends a call's error straight to the shared unhandled-error path of SPOkHttpUtils.
 * No callback is asked first, and no onAfter follows.
 */
package com.velvilor.wallet.bizbase.net.okhttp;

import com.velvilor.core.appertizers.SPError;

import okhttp3.Call;

class SPOkHttpUtilsGeneralErrorNotifier implements Runnable {
    final SPOkHttpUtils utils;
    final Call call;
    final SPError e;
    final Object tag;

    SPOkHttpUtilsGeneralErrorNotifier(SPOkHttpUtils utils, Call call, SPError error, Object tag) {
        this.utils = utils;
        this.call = call;
        e = error;
        this.tag = tag;
    }

    @Override
    public void run() {
        SPOkHttpUtils.processUnhandledError(call, e, tag);
    }
}
