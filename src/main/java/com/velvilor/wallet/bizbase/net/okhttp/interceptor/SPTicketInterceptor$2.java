package com.velvilor.wallet.bizbase.net.okhttp.interceptor;

import com.security.inner.nativecrypto.NativeBridge;

/**
 * Runnable bound to one SPTicketInterceptor. run passes only itself to NativeBridge.
 */
class SPTicketInterceptor$2 implements Runnable {
    final SPTicketInterceptor this$0;

    SPTicketInterceptor$2(SPTicketInterceptor outer) {
        this.this$0 = outer;
    }

    @Override
    public void run() {
        NativeBridge.invokeVoid(520, this);
    }
}
