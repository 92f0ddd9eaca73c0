/*
 * Base network callback that turns a JSON string response into an object of the subclass's type
 * argument and leaves onSuccess to the subclass; by default onFail does not intercept, and the
 * before and after hooks do nothing.
 */
package com.velvilor.core.net;

import com.velvilor.core.appertizers.SPAssert;
import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.common.SPIRespCallback;
import com.velvilor.core.util.SPJsonUtil;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.Locale;

/**
 * 处理JSON格式服务端返回格式
 */
public abstract class SPGenericNetCallback<T> implements SPINetCallback<T>, SPIRespCallback<T> {

    @SuppressWarnings("unchecked")
    @Override
    public T parseRawResponse(Object rawResp) throws IOException {
        try {
            // T is read from the direct superclass of the runtime class, so only a subclass naming
            // a concrete class works (e.g. extends SPGenericNetCallback<Foo>); otherwise a cast
            // fails and is rethrown as an IOException below.
            ParameterizedType type = (ParameterizedType) this.getClass().getGenericSuperclass();
            Class<T> clazz = (Class<T>) type.getActualTypeArguments()[0];
            return SPJsonUtil.fromJson((String) rawResp, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            SPAssert.assertFail(String.format(Locale.CHINA, "Check your <T> on %s(exception:%s)", SPGenericNetCallback.class.getSimpleName(), e.getLocalizedMessage()));
            throw new IOException(e);
        }
    }

    /**
     * 默认返回false，不做拦截
     */
    @Override
    public boolean onFail(SPError error, Object reqTag) {
        return false;
    }

    /**
     * @param result 结果为对应的实体对象
     */
    @Override
    public abstract void onSuccess(T result, Object reqTag);

    @Override
    public void onBefore(Object reqTag) {
    }

    @Override
    public void onAfter(Object reqTag) {
    }
}
