/*
 * Base for the wallet's HTTP requests. getParams collects a subclass's non-null fields by
 * reflection, plus the params given to addParam, and generateBuilder turns them into a GET query,
 * a URL-encoded POST body or a JSON POST body before adding the URL, tag, headers and encryption
 * flags. Subclasses choose the host through getHostType, the POST body through
 * getPostContentFormat and encryption through isReqNeedEncrypt. setHttpMethod, addParam, addHeader
 * and setTag must come before buildNetCall, since the builder reads their state once.
 */
package com.velvilor.wallet.bizbase.net;

import com.velvilor.core.net.SPINetCall;
import com.velvilor.core.net.SPINetRequest;
import com.velvilor.wallet.bizbase.net.okhttp.request.SPOkHttpRequest;
import com.velvilor.core.util.SPJsonUtil;
import com.velvilor.core.util.SPReflectUtil;
import com.velvilor.wallet.bizbase.config.SPConstantApi;
import com.velvilor.wallet.bizbase.net.okhttp.request.SPGetRequest;
import com.velvilor.wallet.bizbase.net.okhttp.request.SPPostStringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

public abstract class SPBaseNetRequest implements SPINetRequest {

    protected static final int POST_FORMAT_ZALTEDEX_JSON = 0;
    protected static final int POST_FORMAT_URL_PARAM = 1;

    // 普通请求
    protected static final int HOST_TYPE_NORMAL = 0;
    // 新系统请求
    protected static final int HOST_TYPE_NEW = 1;
    // 老系统请求
    protected static final int HOST_TYPE_OLD_PAY = 2;

    protected Map<String, String> mExtraParams;
    private Object mTag;
    /**
     * Any value other than GET, null included, leads to one of the POST branches in
     * generateBuilder.
     */
    private String mHttpMethod = SPNetHelper.METHOD.POST;
    private Map<String, String> mExtraHeaders;

    /**
     * The request's own non-null fields (those of this base class left out) plus the extra params.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> getParams() {
        // Reflection also picks up this base class's fields, so the loop drops every name it
        // declares to keep them out of the params.
        Map<String, Object> params = SPReflectUtil.getAllNonNullValueFieldsMap(this, false);
        for (String baseField : SPReflectUtil.getDeclaredFields(SPBaseNetRequest.class, false)) {
            params.remove(baseField);
        }
        if (mExtraParams != null) {
            // Added after the fields, so an extra param overrides a field with the same key.
            params.putAll(mExtraParams);
        }
        return params;
    }

    @Override
    public void addParam(String key, Object value) {
        if (mExtraParams == null) {
            mExtraParams = new HashMap<>();
        }
        // Values are kept as text, so addParam("amount", 100) stores "100"; a null value stays
        // null.
        mExtraParams.put(key, value == null ? null : String.valueOf(value));
    }

    @Override
    public void addHeader(String key, String value) {
        if (mExtraHeaders == null) {
            mExtraHeaders = new HashMap<>();
        }
        mExtraHeaders.put(key, value);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, String> getHeaders() {
        // Null until addHeader is first called; the same map, or null, is handed to the builder.
        return mExtraHeaders;
    }

    @Override
    public String getHost() {
        // Any type other than HOST_TYPE_NEW and HOST_TYPE_OLD_PAY, HOST_TYPE_NORMAL included,
        // falls to the default host.
        switch (getHostType()) {
            case HOST_TYPE_NEW:
                return SPConstantApi.getNewBaseHost();
            case HOST_TYPE_OLD_PAY:
                return SPConstantApi.getBaseHostWifiPayOrigin();
            default:
                return SPConstantApi.getBaseHostOrigin();
        }
    }

    protected int getHostType() {
        return HOST_TYPE_NORMAL;
    }

    @Override
    public void setHttpMethod(String httpMethod) {
        mHttpMethod = httpMethod;
    }

    protected int getPostContentFormat() {
        return POST_FORMAT_ZALTEDEX_JSON;
    }

    /**
     * 判断是否需要加密请求参数
     */
    protected boolean isReqNeedEncrypt() {
        return true;
    }

    /**
     * 判断是否需要解密响应参数
     * An answer comes back encrypted when its request went out encrypted.
     */
    protected boolean isRespNeedDecrypt() {
        // A subclass that overrides only isReqNeedEncrypt changes both flags; it must override
        // this one too to set them apart.
        return isReqNeedEncrypt();
    }

    @Override
    public SPINetCall buildNetCall() {
        return generateBuilder().build();
    }

    protected SPOkHttpRequest.SPOkHttpRequestBuilder generateBuilder() {
        SPOkHttpRequest.SPOkHttpRequestBuilder builder;
        Map<String, Object> params = getParams();
        // Every GET value goes through String.valueOf, so a null extra param becomes the text
        // "null".
        if (SPNetHelper.METHOD.GET.equals(mHttpMethod)) {
            Map<String, String> stringParams = new HashMap<>();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                stringParams.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            builder = new SPGetRequest.SPGetRequestBuilder().params(stringParams);
        } else if (getPostContentFormat() == POST_FORMAT_URL_PARAM) {
            StringBuilder content = new StringBuilder();
            try {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (content.length() > 0) {
                        content.append('&');
                    }
                    // Pairs are joined with '&' in the map's iteration order, with both sides
                    // URL-encoded: {"name": "a b"} gives "name=a+b".
                    content.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            builder = new SPPostStringRequest.SPPostStringBuilder().content(content.toString());
        } else {
            // Any format other than POST_FORMAT_URL_PARAM, POST_FORMAT_ZALTEDEX_JSON included,
            // sends the map as a JSON body.
            builder = new SPPostStringRequest.SPPostStringBuilder().content(SPJsonUtil.toJson(params))
                    .mediaType(MediaType.parse("application/json; charset=utf-8"));
        }
        // The URL is the host with getOperation() appended, and the same operation string becomes
        // the request's name identity.
        return builder.url(getHost() + getOperation())
                .tag(mTag)
                .headers(mExtraHeaders)
                .isReqNeedEncrypt(isReqNeedEncrypt())
                .isRespNeedDecrypt(isRespNeedDecrypt())
                .reqNameIdentity(getOperation());
    }

    @Override
    public void setTag(Object tag) {
        mTag = tag;
    }

    @Override
    public Object getTag() {
        return mTag;
    }
}
