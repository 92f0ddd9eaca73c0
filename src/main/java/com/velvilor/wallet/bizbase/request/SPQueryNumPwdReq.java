package com.velvilor.wallet.bizbase.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * Request for a numeric password query; its path comes from NativeBridge.
 */
public class SPQueryNumPwdReq extends SPBaseNetRequest {
    @Override
    public String getOperation() {
        return (String) NativeBridge.callObject(645, this);
    }
}
