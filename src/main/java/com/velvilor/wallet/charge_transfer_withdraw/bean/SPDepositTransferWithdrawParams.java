/*
 * Carries the inputs and server values of one deposit, transfer or withdraw flow as plain
 * getter/setter state, with every amount, fee and rate kept as a String. Because it implements
 * Serializable, the whole object can be passed as one value, including the SPPayCard and card list
 * it holds, provided SPPayCard is serializable too. SPDispenseHelper.openDialog reads type to
 * decide which response class holds the verification ticket.
 */
package com.velvilor.wallet.charge_transfer_withdraw.bean;

import com.velvilor.wallet.bizbase.bean.SPPayCard;

import java.io.Serializable;
import java.util.List;

public class SPDepositTransferWithdrawParams implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -4577257226501480411L;
    private String bankName;
    private String cardNo;
    private String agreementNo;
    private String memo;
    private String paymentDate;
    private String payPwd;
    /**
     * payCard is a single card, while cardList holds a list of cards; nothing in this class keeps
     * the two in step.
     */
    private SPPayCard payCard;
    private String mAmount;// 转账或提现金额
    /**
     * Compared against the SPCashierType deposit, withdraw and transfer values in
     * SPDispenseHelper.openDialog; an unmatched value skips the ticket copy there.
     */
    private String type;
    private String payeeName;
    private String payeeLoginName;
    private String paymentType;
    private String memberId;
    private List<SPPayCard> cardList;
    private String businessName;
    /**
     * preWithdrawId through rate group the withdraw amount and fee values. They are stored as
     * received strings and are never parsed or checked against each other here.
     */
    private String preWithdrawId;
    private String realityWithdrawAmount;
    private String paymentFee;
    private String minPaymentFee;
    private String rate;
    /**
     * As a primitive it defaults to false, so it reads false until setJustPreWithdraw(true) is
     * called.
     */
    private boolean justPreWithdraw;

    /**
     * Accessor names follow the field mAmount as it stands, which gives getmAmount and setmAmount
     * rather than getAmount.
     */
    public String getmAmount() {
        return mAmount;
    }

    public void setmAmount(String mAmount) {
        this.mAmount = mAmount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public SPPayCard getPayCard() {
        return payCard;
    }

    public void setPayCard(SPPayCard payCard) {
        this.payCard = payCard;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public List<SPPayCard> getCardList() {
        return cardList;
    }

    public void setCardList(List<SPPayCard> cardList) {
        this.cardList = cardList;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    public String getAgreementNo() {
        return agreementNo;
    }

    public void setAgreementNo(String agreementNo) {
        this.agreementNo = agreementNo;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPayeeLoginName() {
        return payeeLoginName;
    }

    public void setPayeeLoginName(String payeeLoginName) {
        this.payeeLoginName = payeeLoginName;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getPreWithdrawId() {
        return preWithdrawId;
    }

    public void setPreWithdrawId(String preWithdrawId) {
        this.preWithdrawId = preWithdrawId;
    }

    public String getRealityWithdrawAmount() {
        return realityWithdrawAmount;
    }

    public void setRealityWithdrawAmount(String realityWithdrawAmount) {
        this.realityWithdrawAmount = realityWithdrawAmount;
    }

    public String getPaymentFee() {
        return paymentFee;
    }

    public void setPaymentFee(String paymentFee) {
        this.paymentFee = paymentFee;
    }

    public String getMinPaymentFee() {
        return minPaymentFee;
    }

    public void setMinPaymentFee(String minPaymentFee) {
        this.minPaymentFee = minPaymentFee;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public boolean isJustPreWithdraw() {
        return justPreWithdraw;
    }

    public void setJustPreWithdraw(boolean justPreWithdraw) {
        this.justPreWithdraw = justPreWithdraw;
    }
}
