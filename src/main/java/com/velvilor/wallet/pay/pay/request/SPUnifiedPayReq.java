package com.velvilor.wallet.pay.pay.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

/**
 * Pays a pre-ordered payment with the pay password and the chosen payment tool.
 */
public class SPUnifiedPayReq extends SPBaseNetRequest {
    public static final String sOperation = "/payment/v3/unifiedpay.htm";

    /**
     * SPPassWordActivity.pay adds prepayId, payPwd, isSecret and the card fields as params.
     */
    @Override
    public String getOperation() {
        return sOperation;
    }
}
