package com.velvilor.wallet.bizbase.net.okhttp;

import com.velvilor.core.net.SPINetCallback;

/**
 * Runnable holding the call and the callback it reports to.
 */
class SPOkHttpNetCallImpl$1 implements Runnable {
    final SPOkHttpNetCallImpl this$0;
    final SPINetCallback val$callback;

    SPOkHttpNetCallImpl$1(SPOkHttpNetCallImpl impl, SPINetCallback callback) {
        this$0 = impl;
        val$callback = callback;
    }

    @Override
    public void run() {
        val$callback.onBefore(SPOkHttpNetCallImpl.access$000(this$0).getUserInfo().get("KEY_REQUEST_TAG"));
    }
}
