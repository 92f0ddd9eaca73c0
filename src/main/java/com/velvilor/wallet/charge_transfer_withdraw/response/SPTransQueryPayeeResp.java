/*
 * Holds the response to a payee lookup, exposing the payee's name and member ID through public
 * fields on a serializable nested ResultObject.
 */
package com.velvilor.wallet.charge_transfer_withdraw.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import java.io.Serializable;

/**
 * 查询收款人基本信息
 */
public class SPTransQueryPayeeResp extends SPBaseNetResponse {
    private static final long serialVersionUID = 3951105510292608904L;
    public ResultObject resultObject;

    public static class ResultObject implements Serializable {
        private static final long serialVersionUID = -2073445980958973339L;
        public String trueName;
        public String payeeMemberId;
    }
}
