/*
 * Base network callback for plain-text responses: the raw response's toString() becomes the
 * result, onFail does not intercept, and the before and after hooks do nothing.
 */
package com.velvilor.core.net;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.common.SPIRespCallback;

import java.io.IOException;

/**
 * 处理字符串类型的服务端返回数据
 */
public abstract class SPStringNetCallback implements SPINetCallback<String>, SPIRespCallback<String> {

    @Override
    public String parseRawResponse(Object rawResp) throws IOException {
        try {
            // A null raw response throws NullPointerException here, which is rethrown wrapped in
            // an IOException.
            return rawResp.toString();
        } catch (Exception e) {
            e.printStackTrace();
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
     * @param result 结果为服务端返回的字符串
     */
    @Override
    public abstract void onSuccess(String result, Object reqTag);

    @Override
    public void onBefore(Object reqTag) {

    }

    @Override
    public void onAfter(Object reqTag) {

    }
}
