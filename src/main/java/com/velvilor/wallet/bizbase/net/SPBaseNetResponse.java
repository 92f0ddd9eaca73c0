package com.velvilor.wallet.bizbase.net;

import com.velvilor.core.net.SPINetResponse;
import com.security.inner.nativecrypto.NativeBridge;

import java.io.Serializable;

/**
 * 底层数据服务层完成对服务器返回数据的protocol处理，给上层应用输出标准错误码和相应明细说明
 */
public class SPBaseNetResponse implements Serializable, SPINetResponse {

    /**
     * Fixed UID so already serialized responses still deserialize after field changes; changing it
     * makes them unreadable.
     */
    private static final long serialVersionUID = 2797216830667718498L;
    public String errorCode;
    public String resultCode;
    public String resultMessage;
    public String errorCodeDes;
    public String resultDetail;

    public String mRequestTime;
    public String mResposeTime;
    public String requestUrl;
    public String errorClass;

    @Override
    public String getErrorCode() {
        return (String) NativeBridge.l(14, this);
    }

    @Override
    public String getErrorMessage() {
        return (String) NativeBridge.l(15, this);
    }

    @Override
    public boolean isSuccessful() {
        return NativeBridge.z(16, this);
    }
}
