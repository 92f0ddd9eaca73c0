package com.velvilor.wallet.bizbase.response;

import com.velvilor.wallet.bizbase.bean.SPPayCard;
import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The user's wallet info the deposit, withdraw, transfer, pay and home screens start from: real
 * name, certificate state, pay password state, freeze state, balance and payment tools.
 */
public class SPHomeCztInfoResp extends SPBaseNetResponse {
    private static final long serialVersionUID = 1L;
    public ResultObject resultObject;

    public static class ResultObject implements Serializable {
        private static final long serialVersionUID = 1L;
        public String loginName;
        public String trueName;
        public String certNo;
        public String certCardExpiredStatus;
        public String isSetDigitPwd;
        /**
         * isFreeze is a boolean while isSetDigitPwd is a String, so they are checked differently.
         */
        public boolean isFreeze;
        /**
         * The balance stays the server's text, so no floating-point rounding happens here.
         */
        public String availableBalance;
        public PaymentTool paymentTool;
    }

    public static class PaymentTool implements Serializable {
        private static final long serialVersionUID = 1L;
        private List<SPPayCard> items;

        public List<SPPayCard> getItems() {
            // items has no initializer, so it stays null unless the parser fills it.
            return items;
        }
    }
}
