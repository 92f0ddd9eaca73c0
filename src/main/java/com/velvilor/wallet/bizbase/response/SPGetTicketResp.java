package com.velvilor.wallet.bizbase.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import java.io.Serializable;

/**
 * Answer of /getTicket.htm: the ticket, its salt and how many seconds it stays valid.
 */
public class SPGetTicketResp extends SPBaseNetResponse {
    public ResultObject resultObject;

    public static class ResultObject implements Serializable {
        public String ticket;
        public String salt;
        /**
         * In seconds: a value of 300 keeps the ticket valid for five minutes.
         */
        public int validPeriodSec;
    }
}
