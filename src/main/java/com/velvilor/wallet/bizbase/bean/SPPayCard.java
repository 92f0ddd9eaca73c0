package com.velvilor.wallet.bizbase.bean;

import java.io.Serializable;

/**
 * One payment tool of the user as the server lists it: the balance or a bound bank card. "Y"/"N"
 * strings mark whether it is enabled and the default one.
 */
public class SPPayCard implements Serializable {
    private static final long serialVersionUID = 1L;

    public String paymentType;
    public String cardType;
    public String bankCode;
    public String agreementNo;
    public String desc;
    public String enabled;
    public String isDefault;
    public int seqNum;

    /**
     * The "new card" entry of a flow, shown when no usable card is left; type is the
     * SPCashierType of the flow.
     */
    public static SPPayCard newCard(String type) {
        SPPayCard card = new SPPayCard();
        card.paymentType = "NEW_CARD";
        card.enabled = "Y";
        card.isDefault = "N";
        card.seqNum = 100;
        // Deposit and withdraw each get their own text. Any other type, including null, gets the
        // payment text.
        if (SPCashierType.DEPOSIT.getType().equals(type)) {
            card.desc = "使用新卡充值";
        } else if (SPCashierType.WITHDRAW.getType().equals(type)) {
            card.desc = "使用新卡提现";
        } else {
            card.desc = "使用新卡付款";
        }
        return card;
    }

    public String getType() {
        return paymentType;
    }

    /**
     * Only the exact string "Y" counts. Null, "y" and "N" all mean disabled.
     */
    public boolean isEnable() {
        return "Y".equals(enabled);
    }

    public boolean isDefault() {
        return "Y".equals(isDefault);
    }

    /**
     * The text shown for this tool; the balance names the amount left.
     */
    public String getName(String balance) {
        if ("BALANCE".equals(paymentType)) {
            return "余额（剩余¥" + balance + "）";
        }
        return desc;
    }
}
