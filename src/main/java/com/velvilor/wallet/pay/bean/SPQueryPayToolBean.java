package com.velvilor.wallet.pay.bean;

/**
 * Holds the trade number of the order the cashier is working on, for the events logged along the way.
 */
public class SPQueryPayToolBean {
    private static SPQueryPayToolBean instance;
    private String outTradeNo;

    /**
     * Created on first use. synchronized stops two threads from each creating an instance.
     */
    public static synchronized SPQueryPayToolBean getInstance() {
        if (instance == null) {
            instance = new SPQueryPayToolBean();
        }
        return instance;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
}
