package com.velvilor.wallet.bindcard.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

/**
 * Signs the card agreement for a checked card with the holder's name, id number and mobile.
 */
public class SPBindCardDoSignReq extends SPBaseNetRequest {
    /**
     * Sent with cardNo, trueName, certNo, mobile and bizCode, plus bankCode and cardType when
     * known.
     */
    public static final String sOperation = "/bindcard/v3/doSign.htm";

    @Override
    public String getOperation() {
        return sOperation;
    }
}
