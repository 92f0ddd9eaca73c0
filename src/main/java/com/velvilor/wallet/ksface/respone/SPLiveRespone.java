/*
 * Holds the answer of the bioassay auth-result query. The status string sits in a nested
 * serializable ResultObject that getResultObject returns, and it is null until the response is
 * filled in.
 */
package com.velvilor.wallet.ksface.respone;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import java.io.Serializable;

/**
 * Answer of SPFaceLiveResultReq; bioassayAuthStatus "ING" means the check is still pending.
 */
public class SPLiveRespone extends SPBaseNetResponse {
    private ResultObject resultObject;

    public ResultObject getResultObject() {
        return resultObject;
    }

    public void setResultObject(ResultObject resultObject) {
        this.resultObject = resultObject;
    }

    /**
     * Kept Serializable so the status object can be passed on as a whole, for example in an intent
     * extra.
     */
    public static class ResultObject implements Serializable {
        private String bioassayAuthStatus;

        public String getBioassayAuthStatus() {
            return bioassayAuthStatus;
        }

        public void setBioassayAuthStatus(String bioassayAuthStatus) {
            this.bioassayAuthStatus = bioassayAuthStatus;
        }
    }
}
