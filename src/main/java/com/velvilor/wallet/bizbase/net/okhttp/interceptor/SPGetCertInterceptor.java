package com.velvilor.wallet.bizbase.net.okhttp.interceptor;

import com.security.inner.nativecrypto.NativeBridge;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class SPGetCertInterceptor implements Interceptor {

    /**
     * Instance field, so every call through this interceptor shares it. It is a plain boolean with
     * no volatile or lock.
     */
    private boolean mIsGetCertReqDoneFlag = false;

    @Override
    public Response intercept(Chain chain) throws IOException {
        return (Response) NativeBridge.invokeObject(511, this, chain);
    }

}
