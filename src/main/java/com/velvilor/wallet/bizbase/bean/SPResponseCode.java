package com.velvilor.wallet.bizbase.bean;

/**
 * Result codes of the wallet server that the screens handle themselves; getCode() is the code the
 * server answers with, which is the constant's name.
 */
public enum SPResponseCode {
    RISK_CHECK_LIVE,
    HPS_VALIDCODE_ERROR,
    MAS_CODE_8,
    MAS_CODE_17,
    ACCOUNT_LOCKED_CONTACT_SERVICE,
    PAY_PWD_LOCKED,
    PAY_PWD_ERROR,
    CARDNO_ERROR,
    NOT_SUPPORT_BIND_HPS;

    /**
     * Renaming a constant changes the server code it matches, since the code is the constant's
     * name.
     */
    public String getCode() {
        return name();
    }
}
