package com.velvilor.wallet.bizbase.net;

import com.velvilor.core.net.SPINetCall;
import com.velvilor.core.net.SPINetRequest;
import com.velvilor.wallet.bizbase.net.okhttp.request.SPOkHttpRequest;
import com.security.inner.nativecrypto.NativeBridge;

import java.util.Map;

/**
 * Base of wallet requests; subclasses tune host type, body format and encryption by overriding the
 * protected methods below.
 */
public abstract class SPBaseNetRequest implements SPINetRequest {

    /**
     * Body encodings for POST requests; a subclass picks one through getPostContentFormat().
     */
    protected static final int POST_FORMAT_ZALTEDEX_JSON = 0;
    protected static final int POST_FORMAT_URL_PARAM = 1;

    // 普通请求
    protected static final int HOST_TYPE_NORMAL = 0;
    // 新系统请求
    protected static final int HOST_TYPE_NEW = 1;
    // 老系统请求
    protected static final int HOST_TYPE_OLD_PAY = 2;

    /**
     * Protected so subclasses can supply extra parameters directly.
     */
    protected Map<String, String> mExtraParams;
    private Object mTag;
    /**
     * A new request starts as POST; SPNetHelper.METHOD holds the GET and POST names.
     */
    private String mHttpMethod = SPNetHelper.METHOD.POST;
    private Map<String, String> mExtraHeaders;

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> getParams() {
        return (Map) NativeBridge.l(7, this);
    }

    @Override
    public void addParam(String key, Object value) {
        NativeBridge.v(1, this, key, value);
    }

    @Override
    public void addHeader(String key, String value) {
        NativeBridge.v(0, this, key, value);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, String> getHeaders() {
        return (Map) NativeBridge.l(4, this);
    }

    @Override
    public String getHost() {
        return (String) NativeBridge.l(5, this);
    }

    protected int getHostType() {
        return NativeBridge.i(6, this);
    }

    @Override
    public void setHttpMethod(String httpMethod) {
        NativeBridge.v(12, this, httpMethod);
    }

    protected int getPostContentFormat() {
        return NativeBridge.i(8, this);
    }

    /**
     * 判断是否需要加密请求参数
     */
    protected boolean isReqNeedEncrypt() {
        return NativeBridge.z(10, this);
    }

    /**
     * 判断是否需要解密响应参数
     */
    protected boolean isRespNeedDecrypt() {
        return NativeBridge.z(11, this);
    }

    @Override
    public SPINetCall buildNetCall() {
        return (SPINetCall) NativeBridge.l(2, this);
    }

    protected SPOkHttpRequest.SPOkHttpRequestBuilder generateBuilder() {
        return (SPOkHttpRequest.SPOkHttpRequestBuilder) NativeBridge.l(3, this);
    }

    @Override
    public void setTag(Object tag) {
        NativeBridge.v(13, this, tag);
    }

    @Override
    public Object getTag() {
        return NativeBridge.l(9, this);
    }
}
