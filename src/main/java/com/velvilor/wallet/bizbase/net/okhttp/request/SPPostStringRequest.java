/*
 * Builds POST requests with a string body. The builder holds the content and media type, the
 * constructor checks them, and buildRequestBody wraps the content for mBuilder.post.
 */
package com.velvilor.wallet.bizbase.net.okhttp.request;

import com.velvilor.wallet.bizbase.net.okhttp.SPOkHttpNetCallImpl;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class SPPostStringRequest extends SPOkHttpRequest {
    private static MediaType MEDIA_TYPE_FORM_URLENCODED = MediaType.parse("application/x-www-form-urlencoded");
    private String content;
    private MediaType mediaType;

    private SPPostStringRequest(SPPostStringBuilder builder) {
        super(builder);
        this.content = builder.content;
        this.mediaType = builder.mediaType;

        // Runs after super(builder), so a null URL is reported first. Content is required, though
        // an empty string passes.
        if (content == null) {
            throw new IllegalArgumentException("the content can not be null !");
        }
        // With no media type given, form-urlencoded is used, the same type SPEncInterceptor gives
        // an encrypted body.
        if (mediaType == null) {
            mediaType = MEDIA_TYPE_FORM_URLENCODED;
        }
    }

    @Override
    protected RequestBody buildRequestBody() {
        // OkHttp encodes the string as UTF-8 unless the media type names another charset.
        return RequestBody.create(mediaType, content);
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return mBuilder.post(requestBody).build();
    }

    public static final class SPPostStringBuilder extends SPOkHttpRequestBuilder<SPPostStringBuilder> {

        private String content;
        private MediaType mediaType;

        public SPPostStringBuilder content(String content) {
            this.content = content;
            return this;
        }

        public SPPostStringBuilder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        @Override
        public SPOkHttpNetCallImpl build() {
            // Creates the request and wraps it straight away in a net call; the request object
            // itself is not returned.
            return new SPPostStringRequest(this).build();
        }
    }
}
