package com.velvilor.wallet.bindcard.respone;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import java.io.Serializable;

/**
 * Answer of the card signing: the agreement number of the bound card, and the request number a first
 * pay password is set with.
 */
public class SPBindCardDoSignResp extends SPBaseNetResponse {
    private static final long serialVersionUID = 1L;
    /**
     * The whole answer goes into a Bundle as a Serializable, so this and its result must stay
     * Serializable.
     */
    public ResultObject resultObject;

    public static class ResultObject implements Serializable {
        private static final long serialVersionUID = 1L;
        public String agreementNo;
        public String setPayPwdRequestNo;
    }
}
