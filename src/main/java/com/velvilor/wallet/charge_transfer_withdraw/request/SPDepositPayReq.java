package com.velvilor.wallet.charge_transfer_withdraw.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

/**
 * Deposit order: amount, pay password and the card agreement it is paid from.
 */
public class SPDepositPayReq extends SPBaseNetRequest {
    /**
     * Static, so the path can be read without building a request.
     */
    public static final String sOperation = "/deposit/v3/receiveOrder.htm";

    @Override
    public String getOperation() {
        return sOperation;
    }
}
