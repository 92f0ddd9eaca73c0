package com.velvilor.wallet.charge_transfer_withdraw.bean;

import java.io.Serializable;

/**
 * A payee the user transferred to before.
 */
public class SPContactsDetail implements Serializable {
    /**
     * Kept at 1; changing it makes earlier serialized copies unreadable.
     */
    private static final long serialVersionUID = 1L;
    public String payeeName;
    public String payeeLoginName;
}
