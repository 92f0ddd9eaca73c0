package com.velvilor.wallet.ksface.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

/**
 * Request for the result of the ID-card check that follows liveness, tied to the bioassay ticket.
 */
public class SPFaceLiveResultReq extends SPBaseNetRequest {

    /**
     * Server path returned by getOperation.
     */
    public static final String sOperation = "/bioassay/v1/queryAuthResult.htm";

    /**
     * No parameters are set here. The caller adds the bioassay ticket.
     */
    public SPFaceLiveResultReq() {}

    /**
     * Returning false skips request encryption, as in the other bioassay requests.
     */
    @Override
    protected boolean isReqNeedEncrypt() {
        return false;
    }

    @Override
    public String getOperation() {
        return sOperation;
    }
}
