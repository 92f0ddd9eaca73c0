/*
 * Holds a coupon's title and amount and whether it is selected; selected is the only field with a
 * setter.
 */
package com.velvilor.wallet.pay.pay.bean;

import java.io.Serializable;

/**
 * A coupon offered with an order.
 */
public class SPVoucherBO implements Serializable {
    private static final long serialVersionUID = 1L;
    public String title;
    public String amount;
    public boolean selected;

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
