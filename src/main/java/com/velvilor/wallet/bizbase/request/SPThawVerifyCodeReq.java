package com.velvilor.wallet.bizbase.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * Request for an unfreeze verification code; its path comes from NativeBridge.
 */
public class SPThawVerifyCodeReq extends SPBaseNetRequest {
    @Override
    public String getOperation() {
        return (String) NativeBridge.callObject(651, this);
    }
}
