package com.velvilor.wallet.home.bean;

/**
 * The actions that open the deposit, withdraw and transfer pages (SPCztBusinessActivity).
 */
public enum SPActionType {
    /**
     * These strings are intent actions. SPSubApp stores them as subAppTypeUrl of the default
     * NATIVE entries.
     */
    DEPOSIT("com.openpay.action.WP_DEPOSIT"),
    WITHDRAW("com.openpay.action.WP_WITHDRAW"),
    TRANSFER("com.openpay.action.WP_TRANSFER");

    private final String action;

    SPActionType(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
