/*
 * Runnable that tells an SPINetCallback its request is about to go out, passing the tag kept in
 * the OkHttp request's user info under the key KEY_REQUEST_TAG.
 */
package com.velvilor.wallet.bizbase.net.okhttp;

import com.velvilor.core.net.SPINetCallback;

class SPOkHttpNetCallImplBeforeNotifier implements Runnable {
    final SPOkHttpNetCallImpl netCall;
    final SPINetCallback callback;

    SPOkHttpNetCallImplBeforeNotifier(SPOkHttpNetCallImpl netCall, SPINetCallback callback) {
        this.netCall = netCall;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onBefore(SPOkHttpNetCallImpl.okHttpRequestOf(netCall).getUserInfo().get("KEY_REQUEST_TAG"));
    }
}
