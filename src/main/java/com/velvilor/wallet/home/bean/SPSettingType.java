package com.velvilor.wallet.home.bean;

/**
 * Page groups of the home entries (SPApplicationBean.pageType).
 */
public enum SPSettingType {
    /**
     * The constant names stand for pageType values, so keep them as they are.
     */
    WALLET_INDEX,
    WALLET_MONEY
}
