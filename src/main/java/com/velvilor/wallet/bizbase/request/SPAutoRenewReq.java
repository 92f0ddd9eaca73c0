package com.velvilor.wallet.bizbase.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

/**
 * Auto-renew sign request; it goes to the new system.
 */
public class SPAutoRenewReq extends SPBaseNetRequest {

    @Override
    public String getOperation() {

        return "/api/v1/autoRenew/sign";
    }

    @Override
    public int getHostType() {

        return HOST_TYPE_NEW;
    }

}
