package com.velvilor.wallet.bizbase.net.okhttp.interceptor;

import com.security.inner.nativecrypto.NativeBridge;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class SPTicketInterceptor implements Interceptor {
    /**
     * Plain boolean per instance, without volatile. The callback and Runnable inner classes reach
     * it through their this$0 reference.
     */
    private boolean mIsTicketAsyncRequesting = false;

    @Override
    public Response intercept(Chain chain) throws IOException {
        return (Response) NativeBridge.invokeObject(524, this, chain);
    }

    private void saveTicketResponse(Object obj) {
        NativeBridge.invokeVoid(523, this, obj);
    }

}
