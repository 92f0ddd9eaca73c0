package com.velvilor.wallet.pay.pay.bean;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

/**
 * Asks the server for the cashier of a pre-ordered payment: the order as it is to be shown and how the
 * payer confirms it.
 */
public class SPAuthPayRequest extends SPBaseNetRequest {
    public static final String sOperation = "/payment/v3/unifiedpay/authorize.htm";
    private String outTradeNo;
    private String prepayId;

    public SPAuthPayRequest(String outTradeNo, String prepayId) {
        this.outTradeNo = outTradeNo;
        this.prepayId = prepayId;
        // Both numbers go out as request params from construction on and are kept for the getters.
        addParam("outTradeNo", outTradeNo);
        addParam("prepayId", prepayId);
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getPrepayId() {
        return prepayId;
    }

    @Override
    public String getOperation() {
        return sOperation;
    }
}
