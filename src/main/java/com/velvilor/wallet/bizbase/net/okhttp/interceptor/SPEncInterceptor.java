package com.velvilor.wallet.bizbase.net.okhttp.interceptor;

import com.security.inner.nativecrypto.NativeBridge;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The per-request flags KEY_REQUEST_NEED_ENCRYPT and KEY_RESPONSE_NEED_DECRYPT from
 * SPOkHttpRequest travel in the Request tag. So the Request-only checks below have the Request
 * alone to go on.
 */
public final class SPEncInterceptor implements Interceptor {

    private static final int KEY_LENGTH = 24;
    private static final String PARAM_EN_DATA = "enData";
    private static final String PARAM_EN_KEY = "enKey";
    private static final String UTF8 = "UTF-8"; //$NON-NLS-1$

    private static boolean isNeedEncrypt(Request request) {
        return NativeBridge.invokeBoolean(508, request);
    }

    private static boolean isNeedDecrypt(Request request) {
        return NativeBridge.invokeBoolean(507, request);
    }

    private static String encryptRequest(String postBodyString) throws IOException {
        return (String) NativeBridge.invokeObject(506, postBodyString);
    }

    /**
     * decryptRespString and decrypt may throw any Exception. That is wider than the IOException
     * that intercept itself may throw.
     */
    private static String decryptRespString(String body, String userAgent) throws Exception {
        return (String) NativeBridge.invokeObject(505, body, userAgent);
    }

    private Response decrypt(Request request, Response response, String userAgent) throws Exception {
        return (Response) NativeBridge.invokeObject(504, this, request, response, userAgent);
    }

    private Request wrapReqParam(Request oldRequest) throws IOException {
        return (Request) NativeBridge.invokeObject(509, this, oldRequest);
    }

    /**
     * OkHttp requires a non-null Response or an IOException here. A null return fails the call.
     */
    @Override
    public Response intercept(final Chain chain) throws IOException {
        return (Response) NativeBridge.invokeObject(510, this, chain);
    }
}
