package com.velvilor.wallet.bizbase.net.okhttp.request;

import com.velvilor.wallet.bizbase.net.okhttp.SPOkHttpNetCallImpl;
import com.security.inner.nativecrypto.NativeBridge;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A null url is rejected by the SPOkHttpRequest constructor before either build step below runs.
 */
public final class SPGetRequest extends SPOkHttpRequest {

    public SPGetRequest(SPGetRequestBuilder builder) {
        super(builder);
    }

    @Override
    protected RequestBody buildRequestBody() {
        return (RequestBody) NativeBridge.invokeObject(542, this);
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return (Request) NativeBridge.invokeObject(541, this, requestBody);
    }

    /**
     * params lives only on the builder. SPGetRequest keeps no field of its own for it, so it must
     * be consumed before or during build.
     */
    public static final class SPGetRequestBuilder extends SPOkHttpRequestBuilder<SPGetRequestBuilder> {
        private Map<String, String> params;

        @Override
        public SPOkHttpNetCallImpl build() {
            return (SPOkHttpNetCallImpl) NativeBridge.invokeObject(536, this);
        }

        /**
         * Returns the concrete builder type, so calls can chain with the inherited setters.
         */
        public SPGetRequestBuilder params(Map<String, String> params) {
            return (SPGetRequestBuilder) NativeBridge.invokeObject(537, this, params);
        }

        private String appendParams(String url, Map<String, String> params) {
            return (String) NativeBridge.invokeObject(535, this, url, params);
        }
    }

}
