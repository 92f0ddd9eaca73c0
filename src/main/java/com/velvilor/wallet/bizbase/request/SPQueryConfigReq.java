package com.velvilor.wallet.bizbase.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * Request for configuration; its path comes from NativeBridge.
 */
public class SPQueryConfigReq extends SPBaseNetRequest {
    @Override
    public String getOperation() {
        return (String) NativeBridge.callObject(642, this);
    }
}
