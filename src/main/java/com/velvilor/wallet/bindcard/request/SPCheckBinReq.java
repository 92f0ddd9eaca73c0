package com.velvilor.wallet.bindcard.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

/**
 * Card bin check: which bank and card type a card number belongs to.
 */
public class SPCheckBinReq extends SPBaseNetRequest {
    /**
     * Sent with the card number stripped of spaces and the flow's bizCode, which may be null.
     */
    public static final String sOperation = "/bindcard/v3/checkBin.htm";

    @Override
    public String getOperation() {
        return sOperation;
    }
}
