package com.velvilor.wallet.bizbase.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

/**
 * Query request; its path is given below.
 */
public class SPQueryInfoReq extends SPBaseNetRequest {
    @Override
    public String getOperation() {
        return "/query/v2/queryInfos.htm";
    }

}
