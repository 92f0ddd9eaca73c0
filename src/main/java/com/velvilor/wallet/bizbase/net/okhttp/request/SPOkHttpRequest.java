/*
 * Base for the request classes. A generic builder collects the URL, headers and flags, and the
 * constructor turns them into an OkHttp Request.Builder and a tag map; subclasses add the method
 * and body. The tag map carries the encrypt, decrypt, raw and cache flags, which the interceptors
 * read back from request.tag(). generateRequest calls buildRequestBody and then buildRequest, and
 * build wraps this request in an SPOkHttpNetCallImpl.
 */
package com.velvilor.wallet.bizbase.net.okhttp.request;

import android.text.TextUtils;

import com.velvilor.wallet.bizbase.net.okhttp.SPOkHttpNetCallImpl;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class SPOkHttpRequest {

    protected String mUrl;
    protected Map<String, String> mHeaders;
    /**
     * Each request gets this map as its OkHttp tag. The four flag keys are always present as
     * Boolean, so interceptors can cast request.tag() to Map and look them up directly.
     */
    protected Map<String, Object> mUserInfo = new HashMap<String, Object>();

    /**
     * Left unfinished by the constructor, so a subclass can complete it in buildRequest with get()
     * or post().
     */
    protected Request.Builder mBuilder = new Request.Builder();

    protected SPOkHttpRequest(SPOkHttpRequestBuilder builder) {
        mUrl = builder.url;
        mHeaders = builder.headers;
        if (builder.tag != null) {
            mUserInfo.put("KEY_REQUEST_TAG", builder.tag);
        }
        mUserInfo.put("KEY_REQUEST_NEED_ENCRYPT", builder.isReqNeedEncrypt);
        mUserInfo.put("KEY_RESPONSE_NEED_DECRYPT", builder.isRespNeedDecrypt);
        mUserInfo.put("KEY_HTTP_RAW", builder.isRawHTTP);
        mUserInfo.put("KEY_REQUEST_SHOULD_CACHE", builder.shouldCache);

        if(!TextUtils.isEmpty(builder.reqNameIdentity)){
            mUserInfo.put("KEY_REQUEST_NAME_ID", builder.reqNameIdentity);
        }
        // The cache identity is stored only when caching is on, even if one was set.
        if (builder.shouldCache) {
            mUserInfo.put("KEY_REQUEST_CACHE_IDENTITY", builder.cacheIdentity);
        }

        // A null URL fails here with a clear message before it is handed to OkHttp.
        if (mUrl == null){
            throw new IllegalArgumentException("url can not be null.");
        }

        mBuilder.url(mUrl)
                .tag(mUserInfo);

        Headers.Builder headersBuilder = new Headers.Builder();
        // With no headers, headers() is never called and the builder keeps its empty default.
        if (mHeaders != null && !mHeaders.isEmpty())
        {
            for (String key : mHeaders.keySet())
            {
                headersBuilder.add(key, mHeaders.get(key));
            }
            mBuilder.headers(headersBuilder.build());
        }
    }


    protected abstract RequestBody buildRequestBody();

    protected abstract Request buildRequest(RequestBody requestBody);


    /**
     * The body is built first, so buildRequest receives whatever buildRequestBody returned,
     * including null.
     */
    public Request generateRequest()
    {
        return buildRequest(buildRequestBody());
    }

    public SPOkHttpNetCallImpl build() {
        return new SPOkHttpNetCallImpl(this);
    }


    public Map<String, Object> getUserInfo(){
        return mUserInfo;
    }


    /**
     * T is the concrete builder, so each setter returns the subclass type and calls chain, as in
     * new SPGetRequestBuilder().url(u).params(p).build().
     */
    public static abstract class SPOkHttpRequestBuilder<T extends SPOkHttpRequestBuilder>
    {
        protected String url;
        protected Object tag;
        protected Map<String, String> headers;
        protected boolean isReqNeedEncrypt;
        protected boolean isRespNeedDecrypt;
        protected boolean shouldCache;
        protected boolean isRawHTTP;
        protected String cacheIdentity;
        protected String reqNameIdentity;


        public T url(String url)
        {
            this.url = url;
            return (T) this;
        }

        public T tag(Object tag)
        {
            this.tag = tag;
            return (T) this;
        }


        public T isReqNeedEncrypt(boolean isReqNeedEncrypt) {
            this.isReqNeedEncrypt = isReqNeedEncrypt;
            return (T) this;
        }

        public T isRespNeedDecrypt(boolean isRespNeedDecrypt) {
            this.isRespNeedDecrypt = isRespNeedDecrypt;
            return (T) this;
        }

        public T shouldCache(boolean shouldCache) {
            this.shouldCache = shouldCache;
            return (T) this;
        }

        public T isRawHTTP(boolean isRawHTTP) {
            this.isRawHTTP = isRawHTTP;
            return (T) this;
        }

        public T headers(Map<String, String> headers)
        {
            this.headers = headers;
            return (T) this;
        }

        /**
         * Creates the map on first use. A later headers(map) call replaces everything added here,
         * and addHeader after headers(map) writes into the caller's own map.
         */
        public T addHeader(String key, String val)
        {
            if (headers == null) {
                headers = new HashMap<String, String>();
            }
            headers.put(key, val);
            return (T) this;
        }

        public T cacheIdentity(String cacheIdentity){
            this.cacheIdentity = cacheIdentity;
            return (T) this;
        }

        public T reqNameIdentity(String reqNameIdentity){
            this.reqNameIdentity = reqNameIdentity;
            return (T) this;
        }

        public abstract SPOkHttpNetCallImpl build();
    }
}
