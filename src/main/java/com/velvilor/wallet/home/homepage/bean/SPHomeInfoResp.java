package com.velvilor.wallet.home.homepage.bean;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.home.bean.SPCategoryBean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the home grid request: the grid's categories and the data's timestamp.
 */
public class SPHomeInfoResp extends SPBaseNetResponse {
    private static final long serialVersionUID = 1L;
    public String version;
    public ResultObject resultObject;

    public static class ResultObject implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * A String here, unlike the long timestamp of SPApplicationResp.
         */
        public String timestamp;
        /**
         * No default list. Null when the answer carries no categories.
         */
        public List<SPCategoryBean> categoryList;
    }
}
