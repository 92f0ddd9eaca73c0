package com.velvilor.wallet.charge_transfer_withdraw.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

/**
 * Looks up a payee by login name before a transfer.
 */
public class SPTransQueryPayeeReq extends SPBaseNetRequest {
    /**
     * Static, so the path can be read without building a request.
     */
    public static final String sOperation = "/trans/v3/queryPayee.htm";

    @Override
    public String getOperation() {
        return sOperation;
    }
}
