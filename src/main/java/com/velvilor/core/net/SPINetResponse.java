/*
 * Contract for a server response's success flag and its error code and message.
 */
package com.velvilor.core.net;

/**
 * 服务端响应接口
 */
public interface SPINetResponse {

    String getErrorCode();

    String getErrorMessage();

    boolean isSuccessful();
}
