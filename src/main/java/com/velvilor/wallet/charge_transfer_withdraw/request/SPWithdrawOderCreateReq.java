package com.velvilor.wallet.charge_transfer_withdraw.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

/**
 * Withdraw confirmation of a pre-withdraw order with the pay password.
 */
public class SPWithdrawOderCreateReq extends SPBaseNetRequest {
    /**
     * Static, so the path can be read without building a request.
     */
    public static final String sOperation = "/withdraw/v3/withCharge.htm";

    @Override
    public String getOperation() {
        return sOperation;
    }
}
