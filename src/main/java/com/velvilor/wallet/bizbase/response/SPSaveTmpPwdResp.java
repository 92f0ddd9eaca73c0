package com.velvilor.wallet.bizbase.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import java.io.Serializable;

/**
 * Answer of the temporary password save: the ticket that stands for the saved password.
 */
public class SPSaveTmpPwdResp extends SPBaseNetResponse {
    public ResultObject resultObject;

    /**
     * ResultObject declares no serialVersionUID, so Java computes one from the class's shape.
     */
    public static class ResultObject implements Serializable {
        public String ticket;
    }
}
