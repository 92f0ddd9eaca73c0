package com.velvilor.wallet.framework.widget.virtualkeyboard;

/**
 * What the virtual keyboard types into a field: an amount (digits and a decimal point) or a bank
 * card number (digits only).
 */
public class SPVirtualKeyBoardFlag {
    /**
     * Only DECIMAL shows the dot key; any other value hides it.
     */
    public static final int DECIMAL = 1;
    public static final int BANKCARD = 2;
}
