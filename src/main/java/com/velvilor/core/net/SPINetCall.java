/*
 * Contract for one network request that can be sent asynchronously or synchronously, or cancelled.
 */
package com.velvilor.core.net;

import com.velvilor.core.net.common.SPIRespCallback;

import java.io.IOException;

/**
 * 一次网络请求调用
 */
public interface SPINetCall {

    <T, E extends SPINetCallback<T> & SPIRespCallback<T>> void sendAsync(E callback);

    Object sendSync(Class clazz) throws IOException;

    void cancel();
}
