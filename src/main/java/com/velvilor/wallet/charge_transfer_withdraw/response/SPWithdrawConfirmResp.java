package com.velvilor.wallet.charge_transfer_withdraw.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import java.io.Serializable;

/**
 * Answer of the withdraw confirmation: the card the money goes to, or the liveness ticket when a risk check
 * asks for one.
 */
public class SPWithdrawConfirmResp extends SPBaseNetResponse {
    private static final long serialVersionUID = 1L;
    private ResultObject resultObject;

    public ResultObject getResultObject() {
        return resultObject;
    }

    public void setResultObject(ResultObject resultObject) {
        this.resultObject = resultObject;
    }

    public static class ResultObject implements Serializable {
        private static final long serialVersionUID = 1L;
        private String bankName;
        private String cardNo;
        private String bioassayTicket;

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getBioassayTicket() {
            return bioassayTicket;
        }

        public void setBioassayTicket(String bioassayTicket) {
            this.bioassayTicket = bioassayTicket;
        }
    }
}
