/*
 * Contract for building a request from host, operation path, parameters and headers, and for
 * turning it into an SPINetCall that sends it.
 */
package com.velvilor.core.net;

import java.util.Map;

/**
 * 网络请求接口
 */
public interface SPINetRequest {

    Map<String, Object> getParams();

    void addParam(String key, Object value);

    void addHeader(String key, String value);

    Map<String, String> getHeaders();

    String getHost();

    /**
     * 请求的路径，接在host之后
     */
    String getOperation();

    void setHttpMethod(String httpMethod);

    /**
     * Produces the call object through which this request is sent.
     */
    SPINetCall buildNetCall();

    void setTag(Object tag);

    Object getTag();
}
