package com.velvilor.wallet.bizbase.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

/**
 * Request for unfreezing; its path is given below.
 */
public class SPThawUnfreezeReq extends SPBaseNetRequest {

    @Override
    public String getOperation() {
        return "/thaw/v3/unfreeze.htm";
    }

}
