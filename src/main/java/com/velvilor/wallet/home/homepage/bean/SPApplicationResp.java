package com.velvilor.wallet.home.homepage.bean;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the home head request: the entries of the head (WALLET_INDEX) and money
 * (WALLET_MONEY) groups in elementList, which the callers sort into the three lists.
 */
public class SPApplicationResp extends SPBaseNetResponse {
    private static final long serialVersionUID = 1L;
    public String version;
    public ResultObject resultObject;

    public static class ResultObject implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * false asks the client to fetch the head again.
         */
        public boolean flag;
        public long timestamp;
        /**
         * No initializer, so this stays null when the answer has no elements.
         */
        public List<SPApplicationBean> elementList;
        /**
         * These three start as empty lists, so callers can add sorted entries without a null
         * check.
         */
        public List<SPApplicationBean> listHeader = new ArrayList<>();
        public List<SPApplicationBean> listAlipay = new ArrayList<>();
        public List<SPApplicationBean> listPay = new ArrayList<>();
    }
}
