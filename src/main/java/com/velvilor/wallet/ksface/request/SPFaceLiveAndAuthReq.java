/*
 * Network request for the bioassay authentication path. getOperation returns the constant
 * sOperation, and isReqNeedEncrypt returns false, so SPBaseNetRequest is told not to encrypt it.
 */
package com.velvilor.wallet.ksface.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

public class SPFaceLiveAndAuthReq extends SPBaseNetRequest {

    public static final String sOperation = "/bioassay/v1/authentication.htm";

    public SPFaceLiveAndAuthReq() {}

    @Override
    protected boolean isReqNeedEncrypt() {
        return false;
    }

    @Override
    public String getOperation() {
        return sOperation;
    }
}
