package com.velvilor.wallet.bizbase.net.okhttp.request;

import com.velvilor.wallet.bizbase.net.okhttp.SPOkHttpNetCallImpl;
import com.security.inner.nativecrypto.NativeBridge;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class SPPostStringRequest extends SPOkHttpRequest {
    /**
     * Used when the builder supplies no media type.
     */
    private static MediaType MEDIA_TYPE_FORM_URLENCODED = MediaType.parse("application/x-www-form-urlencoded");
    private String content;
    private MediaType mediaType;

    /**
     * Private, so instances come only from SPPostStringBuilder. super runs first, so a null url
     * fails before content is checked.
     */
    private SPPostStringRequest(SPPostStringBuilder builder) {
        super(builder);
        this.content = builder.content;
        this.mediaType = builder.mediaType;

        // Only null is rejected. An empty string passes and yields an empty body.
        if (content == null) {
            throw new IllegalArgumentException("the content can not be null !");
        }
        // The default is applied after the null check on content, so a missing media type never
        // causes a failure.
        if (mediaType == null) {
            mediaType = MEDIA_TYPE_FORM_URLENCODED;
        }
    }

    @Override
    protected RequestBody buildRequestBody() {
        return (RequestBody) NativeBridge.invokeObject(549, this);
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return (Request) NativeBridge.invokeObject(548, this, requestBody);
    }

    public static final class SPPostStringBuilder extends SPOkHttpRequestBuilder<SPPostStringBuilder> {

        private String content;
        private MediaType mediaType;

        public SPPostStringBuilder content(String content) {
            return (SPPostStringBuilder) NativeBridge.invokeObject(546, this, content);
        }

        public SPPostStringBuilder mediaType(MediaType mediaType) {
            return (SPPostStringBuilder) NativeBridge.invokeObject(547, this, mediaType);
        }

        @Override
        public SPOkHttpNetCallImpl build() {
            return (SPOkHttpNetCallImpl) NativeBridge.invokeObject(545, this);
        }
    }
}
