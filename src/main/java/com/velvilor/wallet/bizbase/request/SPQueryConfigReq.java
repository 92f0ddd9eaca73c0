package com.velvilor.wallet.bizbase.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

/**
 * Request for configuration; its path is given below.
 */
public class SPQueryConfigReq extends SPBaseNetRequest {
    @Override
    public String getOperation() {
        return "/config/v3/queryConfig.htm";
    }
}
