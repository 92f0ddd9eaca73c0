package com.velvilor.wallet.pay.pay.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

/**
 * Sets the first pay password of the user, under the request number the card signing gave.
 */
public class SPSetPayPwdReq extends SPBaseNetRequest {
    public static final String sOperation = "/member/v3/setPayPwd.htm";

    /**
     * The caller adds payPwd and requestNo as params.
     */
    @Override
    public String getOperation() {
        return sOperation;
    }
}
