package com.velvilor.wallet.bizbase.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

/**
 * Request for password verification; its path is given below.
 */
public class SPPwdVerifyReq extends SPBaseNetRequest {
    @Override
    public String getOperation() {
        return "/pwd/v3/verifyPayPwd.htm";
    }
}
