package com.velvilor.wallet.bizbase.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * Request for password verification; its path comes from NativeBridge.
 */
public class SPPwdVerifyReq extends SPBaseNetRequest {
    @Override
    public String getOperation() {
        return (String) NativeBridge.callObject(641, this);
    }
}
