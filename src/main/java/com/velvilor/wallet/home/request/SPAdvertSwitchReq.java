package com.velvilor.wallet.home.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

/**
 * The advert positions that are open, with their display limits.
 */
public class SPAdvertSwitchReq extends SPBaseNetRequest {
    /**
     * Server path returned by getOperation. Parameters are added by the caller.
     */
    public static final String sOperation = "/advert/v3/queryAdvertSwitch.htm";

    @Override
    public String getOperation() {
        return sOperation;
    }
}
