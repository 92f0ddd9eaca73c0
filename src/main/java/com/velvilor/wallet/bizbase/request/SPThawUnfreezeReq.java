package com.velvilor.wallet.bizbase.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * Request for unfreezing; its path comes from NativeBridge.
 */
public class SPThawUnfreezeReq extends SPBaseNetRequest {

    @Override
    public String getOperation() {
        return (String) NativeBridge.callObject(650, this);
    }

}
