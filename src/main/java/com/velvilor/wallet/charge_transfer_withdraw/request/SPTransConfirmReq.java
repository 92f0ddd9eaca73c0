package com.velvilor.wallet.charge_transfer_withdraw.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

/**
 * Transfer confirmation: payee, amount, pay password and the payment tool.
 */
public class SPTransConfirmReq extends SPBaseNetRequest {
    /**
     * Static, so the path can be read without building a request.
     */
    public static final String sOperation = "/trans/v3/cardTrans.htm";

    @Override
    public String getOperation() {
        return sOperation;
    }
}
