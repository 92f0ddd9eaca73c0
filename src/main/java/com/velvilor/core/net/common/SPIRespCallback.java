/*
 * Contract that converts a raw response object into the callback's typed result.
 */
package com.velvilor.core.net.common;

import java.io.IOException;

/**
 * 将原始响应（字符串）解析成回调所需的类型
 */
public interface SPIRespCallback<T> {

    T parseRawResponse(Object rawResp) throws IOException;
}
