package com.velvilor.wallet.bizbase.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * Request whose operation path and host type both come from NativeBridge.
 */
public class SPAutoRenewReq extends SPBaseNetRequest {

    @Override
    public String getOperation() {

        return (String) NativeBridge.callObject(623, this);
    }

    @Override
    public int getHostType() {

        return NativeBridge.callInt(622, this);
    }

}
