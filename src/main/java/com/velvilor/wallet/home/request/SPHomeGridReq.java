package com.velvilor.wallet.home.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

/**
 * Home grid categories and entries: categoryType, timestamp, youthModel, outToken.
 */
public class SPHomeGridReq extends SPBaseNetRequest {
    /**
     * Server path. The parameters listed above are added by the caller, not here.
     */
    public static final String sOperation = "/home/v3/queryHomeGrid.htm";

    @Override
    public String getOperation() {
        return sOperation;
    }
}
