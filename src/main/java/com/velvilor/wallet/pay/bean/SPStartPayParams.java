package com.velvilor.wallet.pay.bean;

import com.velvilor.wallet.bizbase.bean.SPPayCard;

import java.io.Serializable;

/**
 * What the cashier pays with: the chosen card, the amount and the goods, and the password once it is entered.
 */
public class SPStartPayParams implements Serializable {
    /**
     * The params travel as the "payParams" intent extra, which is why the class is Serializable.
     */
    private static final long serialVersionUID = 1L;
    public SPPayCard chosenCard;
    public String productAmount;
    public String productName;
    /**
     * Filled in by the cashier's pay step.
     */
    public String payPwd;
}
