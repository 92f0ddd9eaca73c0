package com.velvilor.wallet.charge_transfer_withdraw.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

/**
 * Pre-withdraw order: amount and card agreement; answers the fee and the amount that arrives.
 */
public class SPWithdrawPreOderCreateReq extends SPBaseNetRequest {
    /**
     * Static, so the path can be read without building a request.
     */
    public static final String sOperation = "/withdraw/v3/preWithCharge.htm";

    @Override
    public String getOperation() {
        return sOperation;
    }
}
