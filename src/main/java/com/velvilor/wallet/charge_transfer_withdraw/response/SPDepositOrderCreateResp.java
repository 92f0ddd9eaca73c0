package com.velvilor.wallet.charge_transfer_withdraw.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import java.io.Serializable;

/**
 * Answer of the deposit order: the card it was paid from, or the liveness ticket when a risk check asks for one.
 */
public class SPDepositOrderCreateResp extends SPBaseNetResponse {
    private static final long serialVersionUID = 1L;
    /**
     * Nothing here sets this, so check it for null before reading its fields.
     */
    public ResultObject resultObject;

    public static class ResultObject implements Serializable {
        private static final long serialVersionUID = 1L;
        public String bankName;
        public String cardNo;
        public String bioassayTicket;
    }
}
