package com.velvilor.wallet.bizbase.net.okhttp.interceptor;

import com.security.inner.nativecrypto.NativeBridge;

/**
 * Runnable with no fields. run passes only this instance to NativeBridge.
 */
final class SPEncInterceptor$1 implements Runnable {
    @Override
    public void run() {
        NativeBridge.invokeVoid(503, this);
    }
}
