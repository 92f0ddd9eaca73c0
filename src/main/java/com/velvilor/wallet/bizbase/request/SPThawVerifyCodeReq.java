package com.velvilor.wallet.bizbase.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

/**
 * Request for an unfreeze verification code; its path is given below.
 */
public class SPThawVerifyCodeReq extends SPBaseNetRequest {
    @Override
    public String getOperation() {
        return "/thaw/v3/sendVerifyCode.htm";
    }
}
