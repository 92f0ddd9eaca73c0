package com.velvilor.wallet.home.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

/**
 * Home head entries (bill, balance, bank cards; deposit and withdraw): timestamp, youthModel, outToken.
 */
public class SPHomeHeadReq extends SPBaseNetRequest {
    /**
     * Server path. Unlike the grid request, it takes no categoryType.
     */
    public static final String sOperation = "/home/v3/queryHomeHead.htm";

    @Override
    public String getOperation() {
        return sOperation;
    }
}
