/*
 * Receives the outcome of a cache load, either the parsed result or an error, each with the load's
 * tag.
 */
package com.velvilor.core.net.cache;

import com.velvilor.core.appertizers.SPError;

public interface SPICacheCallback<T> {

    /**
     * 回调的数据类型为{@link com.velvilor.core.net.SPINetResponse}
     */
    void onCache(T result, Object cacheTag);

    void onFail(SPError error, Object cacheTag);
}
