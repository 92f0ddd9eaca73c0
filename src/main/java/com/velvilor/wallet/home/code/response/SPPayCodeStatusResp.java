package com.velvilor.wallet.home.code.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

/**
 * Answer of the pay code status query: whether the user's pay code is open.
 */
public class SPPayCodeStatusResp extends SPBaseNetResponse {
    private static final long serialVersionUID = 1L;
    /**
     * Kept as the server's text. No parsing or default is applied here.
     */
    public String status;

    public String getStatus() {
        return status;
    }
}
