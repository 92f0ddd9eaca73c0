/*
 * Base cache callback that parses the JSON text read from a cache file into the subclass's type
 * argument; onCache is left to the subclass, and onFail does nothing by default.
 */
package com.velvilor.core.net.cache;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.common.SPIRespCallback;
import com.velvilor.core.util.SPJsonUtil;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

/**
 * 缓存回调基类（用于处理从缓存文件加载到的JSON字符串）
 */
public abstract class SPGenericCacheCallback<T> implements SPICacheCallback<T>, SPIRespCallback<T> {

    @SuppressWarnings("unchecked")
    @Override
    public T parseRawResponse(Object response) throws IOException {
        try {
            // This works only when the runtime class directly extends this class with a concrete
            // type; otherwise a cast fails and is rethrown as an IOException.
            ParameterizedType type = (ParameterizedType) this.getClass().getGenericSuperclass();
            Class<T> clazz = (Class<T>) type.getActualTypeArguments()[0];
            return SPJsonUtil.fromJson((String) response, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e);
        }
    }

    @Override
    public abstract void onCache(T result, Object cacheTag);

    @Override
    public void onFail(SPError error, Object cacheTag) {

    }

}
