/*
 * Request for the delayed-transfer query, selecting the HOST_TYPE_NEW host type and the
 * "/api/v1/delayTransfer/qry" operation path.
 */
package com.velvilor.wallet.charge_transfer_withdraw.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

public class SPQueryTransferTimeReq extends SPBaseNetRequest {
    @Override
    protected int getHostType() {
        return HOST_TYPE_NEW;
    }

    @Override
    public String getOperation() {
        return "/api/v1/delayTransfer/qry";
    }

}
