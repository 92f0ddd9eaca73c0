package com.velvilor.wallet.pay.pay.respone;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.pay.pay.bean.SPCashierResultObject;

/**
 * Answer of the unified pay requests: the order as the cashier shows it, or the paid order.
 */
public class SPCashierRespone extends SPBaseNetResponse {
    private static final long serialVersionUID = 1L;
    private SPCashierResultObject resultObject;

    /**
     * Can be null, so callers check it before use. The answer is Serializable and is passed on as
     * an intent extra.
     */
    public SPCashierResultObject getResultObject() {
        return resultObject;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }
}
