package com.velvilor.wallet.framework.utils;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

/**
 * Amount input: keeps the typed text a valid amount in yuan and enables the next button only for
 * an amount above zero.
 */
public class SPStringUtils {

    /**
     * A leading "." becomes "0.", leading zeros before a digit are dropped and at most two decimals
     * are kept; the field is rewritten when the text changed. Returns the amount text.
     */
    public static String getEdittextString(EditText editText, String text, Button button) {
        String amount = text;
        if (amount.startsWith(".")) {
            amount = "0" + amount;
        }
        // ".5" becomes "0.5", "007" becomes "7", and "0" and "0.3" stay as they are.
        while (amount.length() > 1 && amount.charAt(0) == '0' && amount.charAt(1) != '.') {
            amount = amount.substring(1);
        }
        int dot = amount.indexOf('.');
        // Extra decimals are cut, not rounded: "1.239" becomes "1.23".
        if (dot >= 0 && amount.length() - dot - 1 > 2) {
            amount = amount.substring(0, dot + 3);
        }
        // Valid text is left untouched with its cursor. Rewritten text puts the cursor at the end.
        if (!amount.equals(text)) {
            editText.setText(amount);
            editText.setSelection(amount.length());
        }
        boolean valid = false;
        if (!TextUtils.isEmpty(amount)) {
            try {
                // "0.00" disables the button, and so does text that does not parse, such as "-".
                valid = Double.parseDouble(amount) > 0;
            } catch (NumberFormatException e) {
                valid = false;
            }
        }
        button.setEnabled(valid);
        return amount;
    }
}
