package com.velvilor.wallet.home.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

/**
 * The wallet's bills (income and expense), newest first.
 */
public class SPWalletBillReq extends SPBaseNetRequest {
    /**
     * Server path. This class adds no parameters of its own.
     */
    public static final String sOperation = "/bill/v3/queryWalletBill.htm";

    @Override
    public String getOperation() {
        return sOperation;
    }
}
