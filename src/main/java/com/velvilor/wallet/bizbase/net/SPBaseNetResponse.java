package com.velvilor.wallet.bizbase.net;

import android.text.TextUtils;

import com.velvilor.core.net.SPINetResponse;

import java.io.Serializable;

/**
 * 底层数据服务层完成对服务器返回数据的protocol处理，给上层应用输出标准错误码和相应明细说明
 */
public class SPBaseNetResponse implements Serializable, SPINetResponse {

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

    /**
     * The resultCode the server answers for a request that succeeded.
     */
    private static final String RESULT_CODE_SUCCESS = "0";

    @Override
    public String getErrorCode() {
        // resultCode wins, and errorCode is used only when resultCode is null or empty: resultCode
        // "" with errorCode "E1" gives "E1".
        return TextUtils.isEmpty(resultCode) ? errorCode : resultCode;
    }

    @Override
    public String getErrorMessage() {
        // Same fallback for the message: errorCodeDes is used only when resultMessage is null or
        // empty.
        return TextUtils.isEmpty(resultMessage) ? errorCodeDes : resultMessage;
    }

    @Override
    public boolean isSuccessful() {
        // Only a resultCode of exactly "0" counts, so a response that carries just errorCode is
        // never successful.
        return RESULT_CODE_SUCCESS.equals(resultCode);
    }
}
