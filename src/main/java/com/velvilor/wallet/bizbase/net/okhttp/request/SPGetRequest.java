/*
 * Builds GET requests. The builder folds its query parameters into the URL before the request
 * object is made, and the request has no body.
 */
package com.velvilor.wallet.bizbase.net.okhttp.request;

import android.net.Uri;

import com.velvilor.wallet.bizbase.net.okhttp.SPOkHttpNetCallImpl;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

public final class SPGetRequest extends SPOkHttpRequest {

    public SPGetRequest(SPGetRequestBuilder builder) {
        super(builder);
    }

    @Override
    protected RequestBody buildRequestBody() {
        // A GET carries no body, so this is null, and buildRequest ignores its argument.
        return null;
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        // mBuilder already holds the URL, tag and headers set by the SPOkHttpRequest constructor.
        return mBuilder.get().build();
    }

    public static final class SPGetRequestBuilder extends SPOkHttpRequestBuilder<SPGetRequestBuilder> {
        private Map<String, String> params;

        @Override
        public SPOkHttpNetCallImpl build() {
            if (params != null) {
                // Must run before new SPGetRequest(this), because the constructor copies url.
                url = appendParams(url, params);
            }
            return new SPGetRequest(this).build();
        }

        public SPGetRequestBuilder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        private String appendParams(String url, Map<String, String> params) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Uri encodes each value and appends it without replacing existing keys. For
                // example, "…?a=1" with params {b: "2"} becomes "…?a=1&b=2".
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            return builder.build().toString();
        }
    }

}
