package com.velvilor.wallet.bizbase.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

/**
 * Request for a numeric password query; its path is given below.
 */
public class SPQueryNumPwdReq extends SPBaseNetRequest {
    @Override
    public String getOperation() {
        return "/pwd/v3/queryNumPwd.htm";
    }
}
