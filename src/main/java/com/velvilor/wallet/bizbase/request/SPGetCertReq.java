package com.velvilor.wallet.bizbase.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * Certificate request; OPERATION_GETKEY names its path.
 */
public class SPGetCertReq extends SPBaseNetRequest {
    public static final String OPERATION_GETKEY = "/getKey.htm";

    @Override
    public String getOperation() {
        return (String) NativeBridge.callObject(624, this);
    }

    /**
     * The encryption choice is overridden here and comes from NativeBridge.
     */
    @Override
    protected boolean isReqNeedEncrypt() {
        return NativeBridge.callBoolean(625, this);
    }

}
