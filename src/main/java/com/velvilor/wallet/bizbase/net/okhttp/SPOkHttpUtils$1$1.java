package com.velvilor.wallet.bizbase.net.okhttp;

import com.security.inner.nativecrypto.NativeBridge;

/**
 * Runnable carrying the response body text as a string.
 */
class SPOkHttpUtils$1$1 implements Runnable {
    final SPOkHttpUtils$1 this$1;
    final String val$bodyString;

    SPOkHttpUtils$1$1(SPOkHttpUtils$1 outer, String bodyString) {
        this$1 = outer;
        val$bodyString = bodyString;
    }

    @Override
    public void run() {
        NativeBridge.v(460, this);
    }
}
