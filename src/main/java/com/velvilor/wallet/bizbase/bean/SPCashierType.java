package com.velvilor.wallet.bizbase.bean;

/**
 * The cashier flows; getType() is the string the params, intents and bind-card scene carry.
 */
public enum SPCashierType {
    /**
     * Each string equals its constant's name. SPPayCard.newCard compares against these with
     * equals.
     */
    DEPOSIT("DEPOSIT"),
    WITHDRAW("WITHDRAW"),
    TRANSFER("TRANSFER"),
    CALLAPPPAY("CALLAPPPAY");

    private final String type;

    SPCashierType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
