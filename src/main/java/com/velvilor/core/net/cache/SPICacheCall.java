/*
 * Contract for one cache read, run asynchronously or synchronously, or cancelled; it has the same
 * shape as the network call.
 */
package com.velvilor.core.net.cache;

import com.velvilor.core.net.common.SPIRespCallback;

/**
 * 一次缓存加载调用
 */
public interface SPICacheCall {

    <T, E extends SPICacheCallback<T> & SPIRespCallback<T>> void loadAsync(E callback);

    Object loadSync();

    void cancel();
}
