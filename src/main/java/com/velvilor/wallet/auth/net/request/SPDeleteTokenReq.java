package com.velvilor.wallet.auth.net.request;

import com.velvilor.wallet.bizbase.net.SPBaseNetRequest;

/**
 * Tells the wallet server to drop the wallet token of the user being logged out; the user is named
 * by the outToken, app_access_token and uhId headers.
 */
public class SPDeleteTokenReq extends SPBaseNetRequest {

    @Override
    public String getOperation() {
        // Operation path of this call; the class adds no parameters of its own.
        return "/v3/deleteToken.htm";
    }
}
