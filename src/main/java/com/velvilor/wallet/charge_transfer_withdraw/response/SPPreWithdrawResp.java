/*
 * Holds the response to a withdrawal pre-check. Every field of the nested ResultObject is a
 * String, including the amount, the fees and the rate, so any numeric parsing is left to callers.
 */
package com.velvilor.wallet.charge_transfer_withdraw.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import java.io.Serializable;

public class SPPreWithdrawResp extends SPBaseNetResponse {

    private boolean success;
    private ResultObject resultObject;
    private static final long serialVersionUID = 853319123734433916L;

    public ResultObject getResultObject() {
        return resultObject;
    }

    public void setResultObject(ResultObject resultObject) {
        this.resultObject = resultObject;
    }

    /**
     * Static nested class, so it can be built and serialized without an enclosing response
     * instance.
     */
    public static class ResultObject implements Serializable {
        /**
         * Fixed version ID; changing it breaks deserialization of objects serialized under the old
         * value.
         */
        private static final long serialVersionUID = -4134512733803531529L;
        private String preWithdrawId;
        /**
         * Kept as text: nothing here checks the format, so malformed or null values reach callers
         * unchanged.
         */
        private String realityWithdrawAmount;
        private String paymentFee;
        private String minPaymentFee;
        private String rate;
        /**
         * Public field with no accessor; callers read and write it directly.
         */
        public String bioassayTicket;

        public String getPreWithdrawId() {
            return preWithdrawId;
        }

        public void setPreWithdrawId(String preWithdrawId) {
            this.preWithdrawId = preWithdrawId;
        }

        public String getRealityWithdrawAmount() {
            return realityWithdrawAmount;
        }

        public void setRealityWithdrawAmount(String realityWithdrawAmount) {
            this.realityWithdrawAmount = realityWithdrawAmount;
        }

        public String getPaymentFee() {
            return paymentFee;
        }

        public void setPaymentFee(String paymentFee) {
            this.paymentFee = paymentFee;
        }

        public String getMinPaymentFee() {
            return minPaymentFee;
        }

        public void setMinPaymentFee(String minPaymentFee) {
            this.minPaymentFee = minPaymentFee;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }
    }
}
