package com.velvilor.wallet.bizbase.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

/**
 * Certificate request; OPERATION_GETKEY names its path.
 */
public class SPGetCertReq extends SPBaseNetRequest {
    public static final String OPERATION_GETKEY = "/getKey.htm";

    @Override
    public String getOperation() {
        return OPERATION_GETKEY;
    }

    /**
     * Goes out plain: the certificate that encryption needs is what it fetches.
     */
    @Override
    protected boolean isReqNeedEncrypt() {
        return false;
    }

}
