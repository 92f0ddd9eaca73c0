package com.velvilor.wallet.bindcard.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

/**
 * Uploads a bank card photo (base64) and answers the card number read from it.
 */
public class SPBankCardOcrReq extends SPBaseNetRequest {
    /**
     * Sent with one param, image, which holds the photo bytes base64-encoded.
     */
    public static final String sOperation = "/bindcard/v3/ocrBankCard.htm";

    @Override
    public String getOperation() {
        return sOperation;
    }
}
