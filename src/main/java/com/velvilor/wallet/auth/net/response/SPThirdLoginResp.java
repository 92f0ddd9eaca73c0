package com.velvilor.wallet.auth.net.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import java.io.Serializable;

/**
 * Answer of the token exchange: the wallet login name, member id and API token of the host user.
 */
public class SPThirdLoginResp extends SPBaseNetResponse {
    private static final long serialVersionUID = 1L;
    public ResultObject resultObject;

    /**
     * Must be Serializable, since the response holds it as a field and is serialized along with
     * its fields.
     */
    public static class ResultObject implements Serializable {
        private static final long serialVersionUID = 1L;
        public String loginName;
        public String memberId;
        public String thirdToken;
    }
}
