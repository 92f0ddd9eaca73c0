/*
 * Stored in the bind card arguments under KEY_CARD_BIN_RESULT. The identity step shows bankName
 * and sends bankCode and cardType with the signing request.
 */
package com.velvilor.wallet.bindcard.respone;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import java.io.Serializable;

/**
 * Answer of the card bin check.
 */
public class SPBindCardCheckBinResp extends SPBaseNetResponse {
    private static final long serialVersionUID = 1L;
    public ResultObject resultObject;

    public static class ResultObject implements Serializable {
        private static final long serialVersionUID = 1L;
        public String bankCode;
        public String bankName;
        public String cardType;
    }
}
