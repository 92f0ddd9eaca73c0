/*
 * Converts amount strings between yuan and fen with BigDecimal, rounding half up, and treats a
 * null or empty amount as zero.
 */
package com.velvilor.core.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts as strings: yuan with two decimals, fen as whole numbers. An empty amount counts as 0.
 */
public final class SPAmountUtil {

    public static String yuanToFen(String yuan) {
        // E.g. "12.345" yuan becomes 1234.5, which rounds to "1235" fen.
        return toDecimal(yuan).multiply(BigDecimal.valueOf(100)).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    public static String fenToYuan(String fen) {
        // E.g. "1235" fen becomes 12.35 and prints as "12.35"; division by 100 always terminates,
        // so divide without a scale does not throw.
        return toDecimal(fen).divide(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String decimalFormat(String yuan) {
        return toDecimal(yuan).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal toDecimal(String amount) {
        // Text that is not a number makes the BigDecimal constructor throw NumberFormatException.
        return TextUtils.isEmpty(amount) ? BigDecimal.ZERO : new BigDecimal(amount.trim());
    }
}
