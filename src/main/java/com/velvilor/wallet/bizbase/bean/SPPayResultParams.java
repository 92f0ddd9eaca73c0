/*
 * A Serializable carrier. Login, payee, remark and result code and message are public fields,
 * while the amounts, goods text, bank name, card number and withDrawRateAmount sit behind getters
 * and setters. No method checks or converts anything, so every amount is returned as the string it
 * was set to.
 */
package com.velvilor.wallet.bizbase.bean;

import java.io.Serializable;

/**
 * What the result page of a deposit, withdraw or transfer shows: the amounts, the goods text, the
 * card used and, for a transfer, the payee, the remark and the server's result.
 */
public class SPPayResultParams implements Serializable {
    private static final long serialVersionUID = 1L;

    public String loginName;
    public String payeeName;
    public String remark;
    public String resultCode;
    public String resultMsg;
    private String mOrderAmountOld;
    private String tradeAmount;
    private String goodsInfo;
    private String bankName;
    private String cardNo;
    private String withDrawRateAmount;

    /**
     * The accessors keep the field's m prefix in their names, getmOrderAmountOld and
     * setmOrderAmountOld.
     */
    public String getmOrderAmountOld() {
        return mOrderAmountOld;
    }

    public void setmOrderAmountOld(String mOrderAmountOld) {
        this.mOrderAmountOld = mOrderAmountOld;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(String goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getWithDrawRateAmount() {
        return withDrawRateAmount;
    }

    public void setWithDrawRateAmount(String withDrawRateAmount) {
        this.withDrawRateAmount = withDrawRateAmount;
    }
}
