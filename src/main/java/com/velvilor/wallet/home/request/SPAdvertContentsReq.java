package com.velvilor.wallet.home.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

/**
 * The adverts of the given positions (adCodes, comma separated) and entry source.
 */
public class SPAdvertContentsReq extends SPBaseNetRequest {
    /**
     * Server path of this call. getOperation returns it unchanged.
     */
    public static final String sOperation = "/advert/v3/queryAdvertContents.htm";

    @Override
    public String getOperation() {
        return sOperation;
    }
}
