/*
 * Carries one SPOkHttpRequest to OkHttp. buildCall turns it into an OkHttp Request and Call, on
 * the shared client or on a copy with this call's timeouts. sendAsync builds the call, posts an
 * onBefore notice to the main thread and hands the call to SPOkHttpUtils.execute, which reads
 * getCall, so building must come first. sendSync runs the call blocking on the caller's thread and
 * parses the body into the given class. Timeouts must be set before sending.
 */
package com.velvilor.wallet.bizbase.net.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.velvilor.core.net.SPINetCall;
import com.velvilor.core.net.SPINetCallback;
import com.velvilor.core.net.common.SPIRespCallback;
import com.velvilor.core.util.SPJsonUtil;
import com.velvilor.wallet.bizbase.net.SPNetHelper;
import com.velvilor.wallet.bizbase.net.okhttp.request.SPOkHttpRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class SPOkHttpNetCallImpl implements SPINetCall {

    /**
     * Each timeout starts at DEFAULT_MILLISECONDS (10,000 ms in production, 30,000 otherwise), and
     * that value also marks a timeout that was never set.
     */
    private long readTimeOut = SPOkHttpUtils.DEFAULT_MILLISECONDS;
    private long writeTimeOut = SPOkHttpUtils.DEFAULT_MILLISECONDS;
    private long connTimeOut = SPOkHttpUtils.DEFAULT_MILLISECONDS;
    private OkHttpClient clone;

    private SPOkHttpRequest mOkHttpRequest;
    private Request request;
    private Call call;

    public SPOkHttpNetCallImpl(SPOkHttpRequest okHttpRequest) {
        this.mOkHttpRequest = okHttpRequest;
    }

    static SPOkHttpRequest okHttpRequestOf(SPOkHttpNetCallImpl netCall) {
        return netCall.mOkHttpRequest;
    }

    /**
     * A call with timeouts of its own runs on a copy of the shared client that has them.
     */
    private Call buildCall() {
        request = mOkHttpRequest.generateRequest();
        OkHttpClient client = SPOkHttpUtils.getInstance().getOkHttpClient();
        // Setting any one timeout copies the client with all three: readTimeOut(60000) alone gives
        // 60,000 ms for read and the default for write and connect.
        if (readTimeOut != SPOkHttpUtils.DEFAULT_MILLISECONDS || writeTimeOut != SPOkHttpUtils.DEFAULT_MILLISECONDS
                || connTimeOut != SPOkHttpUtils.DEFAULT_MILLISECONDS) {
            clone = client.newBuilder()
                    .readTimeout(readTimeOut, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS)
                    .connectTimeout(connTimeOut, TimeUnit.MILLISECONDS)
                    .build();
            call = clone.newCall(request);
        } else {
            call = client.newCall(request);
        }
        return call;
    }

    /**
     * Without a callback the answer goes to the default dummy one. onBefore is posted to the main
     * thread ahead of the answer's callbacks.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T, E extends SPINetCallback<T> & SPIRespCallback<T>> void sendAsync(E callback) {
        if (callback == null) {
            callback = (E) SPNetHelper.getDefaultDummyNetCallback();
        }
        buildCall();
        new Handler(Looper.getMainLooper()).post(new SPOkHttpNetCallImplBeforeNotifier(this, callback));
        SPOkHttpUtils.getInstance().execute(this, callback);
    }

    @Override
    public void cancel() {
        // Before a send builds the call, call is null and this does nothing.
        if (call != null) {
            call.cancel();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object sendSync(Class clazz) throws IOException {
        Response response = buildCall().execute();
        try {
            // A non-2xx status becomes an IOException such as "HTTP 500", and a parse
            // RuntimeException is wrapped in one, so callers catch a single type; the response is
            // closed either way.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return SPJsonUtil.fromJson(response.body().string(), clazz);
        } catch (RuntimeException e) {
            throw new IOException(e);
        } finally {
            response.close();
        }
    }

    public SPOkHttpNetCallImpl readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public SPOkHttpNetCallImpl writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    public SPOkHttpNetCallImpl connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public Call getCall() {
        return call;
    }

    public Request getRequest() {
        return request;
    }

    public SPOkHttpRequest getOkHttpRequest() {
        return mOkHttpRequest;
    }
}
