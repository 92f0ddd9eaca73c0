package com.velvilor.wallet.home.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

/**
 * Where the home page shows red points.
 */
public class SPRedPointConfigReq extends SPBaseNetRequest {
    /**
     * Server path returned by getOperation. No parameters are added here.
     */
    public static final String sOperation = "/home/v3/queryRedPointConfig.htm";

    @Override
    public String getOperation() {
        return sOperation;
    }
}
