package com.velvilor.core.net;

import com.velvilor.core.appertizers.SPError;

/**
 * 网络请求回调接口
 * {@link #onBefore(Object)}
 * {@link #onSuccess(Object, Object)}
 * {@link #onFail(SPError, Object)}
 * {@link #onAfter(Object)}
 */
public interface SPINetCallback<T> {

    /**
     * 回调类型为成功时业务数据的类型，根据reqTag来区分各个业务请求<br/>
     * 典型用法：<br/>
     * if (tag == TAG_GET_MERCHANT_QR_CODE_INFO) // 获取二维码信息请求
     */
    void onSuccess(T result, Object reqTag);

    /**
     * 请求失败，返回true表示自己捕获并处理；否则不处理，由基础框架处理。
     *
     * @param reqTag 典型用法：<br/>
     *               if (reqTag == TAG_GET_MERCHANT_QR_CODE_INFO) // 获取二维码信息请求
     *               <p>
     *               <p/>
     *               switch (error.errorType) {<br/>
     *               &nbsp;case TYPE_XXXX:<br/>
     *               &nbsp;case TYPE_XXXX:<br/>
     *               &nbsp;case TYPE_XXXX:<br/>
     *               }
     */
    boolean onFail(SPError error, Object reqTag);

    /**
     * 准备网络请求前调用，可以用做显示请求框
     */
    void onBefore(Object reqTag);

    /**
     * 网络请求完成之后调用，可以用做关闭请求框
     */
    void onAfter(Object reqTag);
}
