package com.velvilor.core.util;

import android.text.TextUtils;

import java.math.BigDecimal;

public final class SPNumberUtil {

    /**
     * Compares two decimal strings by value (-1, 0, 1); an empty or unreadable one counts as 0.
     */
    public static int compareNumberString(String first, String second) {
        // compareTo ignores scale, so "1.0" and "1" give 0. "abc" and "0" also give 0.
        return toDecimal(first).compareTo(toDecimal(second));
    }

    private static BigDecimal toDecimal(String number) {
        if (TextUtils.isEmpty(number)) return BigDecimal.ZERO;
        try {
            return new BigDecimal(number.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
