package com.velvilor.wallet.home.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the wallet bill request: one entry per bill; direction 2 is income
 * (SPBizMainConstants.WALLET_BILL_DIRECTION_INCOME), any other expense.
 */
public class SPWalletBillResp extends SPBaseNetResponse {
    private static final long serialVersionUID = 1L;
    public ResultObject resultObject;

    public static class ResultObject implements Serializable {
        private static final long serialVersionUID = 1L;
        public List<Bill> list;
    }

    public static class Bill implements Serializable {
        private static final long serialVersionUID = 1L;
        public String title;
        /**
         * The amount is kept as the server's text. No number parsing happens here.
         */
        public String amount;
        /**
         * 2 means income. Every other value, 0 included, counts as expense.
         */
        public int direction;
        public String createTime;
    }
}
