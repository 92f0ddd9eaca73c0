package com.velvilor.wallet.bizbase.net.okhttp;

import com.velvilor.core.net.SPINetCall;
import com.velvilor.core.net.SPINetCallback;
import com.velvilor.core.net.common.SPIRespCallback;
import com.velvilor.wallet.bizbase.net.okhttp.request.SPOkHttpRequest;
import com.security.inner.nativecrypto.NativeBridge;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Wraps one SPOkHttpRequest with its own timeouts; the OkHttp request and call fields start empty.
 */
public final class SPOkHttpNetCallImpl implements SPINetCall {

    /**
     * All three timeouts start at DEFAULT_MILLISECONDS: 10 000 ms in production, 30 000 ms
     * otherwise.
     */
    private long readTimeOut = SPOkHttpUtils.DEFAULT_MILLISECONDS;
    private long writeTimeOut = SPOkHttpUtils.DEFAULT_MILLISECONDS;
    private long connTimeOut = SPOkHttpUtils.DEFAULT_MILLISECONDS;
    private OkHttpClient clone;

    private SPOkHttpRequest mOkHttpRequest;
    private Request request;
    private Call call;

    /**
     * Only stores the request, so nothing is built or sent at construction time.
     */
    public SPOkHttpNetCallImpl(SPOkHttpRequest okHttpRequest) {
        this.mOkHttpRequest = okHttpRequest;
    }

    static SPOkHttpRequest access$000(SPOkHttpNetCallImpl impl) {
        return (SPOkHttpRequest) NativeBridge.l(449, impl);
    }

    private Call buildCall() {
        return (Call) NativeBridge.l(450, this);
    }

    @Override
    public <T, E extends SPINetCallback<T> & SPIRespCallback<T>> void sendAsync(E callback) {
        NativeBridge.v(457, this, callback);
    }

    @Override
    public void cancel() {
        NativeBridge.v(451, this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object sendSync(Class clazz) throws IOException {
        return NativeBridge.l(458, this, clazz);
    }

    /**
     * Setters return the call type, so timeouts can be chained before sending.
     */
    public SPOkHttpNetCallImpl readTimeOut(long readTimeOut) {
        return (SPOkHttpNetCallImpl) NativeBridge.l(456, this, readTimeOut);
    }

    public SPOkHttpNetCallImpl writeTimeOut(long writeTimeOut) {
        return (SPOkHttpNetCallImpl) NativeBridge.l(459, this, writeTimeOut);
    }

    public SPOkHttpNetCallImpl connTimeOut(long connTimeOut) {
        return (SPOkHttpNetCallImpl) NativeBridge.l(452, this, connTimeOut);
    }

    public Call getCall() {
        return (Call) NativeBridge.l(453, this);
    }

    public Request getRequest() {
        return (Request) NativeBridge.l(455, this);
    }

    public SPOkHttpRequest getOkHttpRequest() {
        return (SPOkHttpRequest) NativeBridge.l(454, this);
    }
}
