package com.velvilor.wallet.bizbase.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * Query request; its path comes from NativeBridge.
 */
public class SPQueryInfoReq extends SPBaseNetRequest {
    @Override
    public String getOperation() {
        return (String) NativeBridge.callObject(643, this);
    }

}
