/*
 * Same shape as the authentication request, but it targets the bioassay discern path. Because
 * isReqNeedEncrypt returns false, it is not marked for encryption.
 */
package com.velvilor.wallet.ksface.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

public class SPFaceLiveReq extends SPBaseNetRequest {

    public static final String sOperation = "/bioassay/v1/discern.htm";

    public SPFaceLiveReq() {}

    @Override
    protected boolean isReqNeedEncrypt() {
        return false;
    }

    @Override
    public String getOperation() {
        return sOperation;
    }
}
