package com.velvilor.wallet.bizbase.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import java.io.Serializable;

/**
 * The wallet's configuration: its version, whether the whole wallet is under maintenance and the
 * switches of secret-free pay signing.
 */
public class SPHomeConfigResp extends SPBaseNetResponse {
    /**
     * The fixed serialVersionUID keeps serialized copies readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    public ResultObject resultObject;

    public static class ResultObject implements Serializable {
        private static final long serialVersionUID = 1L;
        public String v;
        /**
         * The switches arrive as strings, not booleans, so callers compare text.
         */
        public String globalMaintain;
        public String withoutPayPwdSignSwitch;
        public String signProtocolCheck;
    }
}
