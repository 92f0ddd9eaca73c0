/*
 * String checks for email shape and Han characters, plus masking of an email's local part.
 */
package com.velvilor.core.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class SPStringUtil {

    /**
     * The local part takes word characters, dot, plus, hyphen or asterisk; the domain needs at
     * least one dot-separated label after its first.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+\\-*]+@[\\w\\-]+(\\.[\\w\\-]+)+$");
    /**
     * One character in the CJK Unified Ideographs range U+4E00 to U+9FA5.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    public static boolean checkEmail(String text) {
        return !TextUtils.isEmpty(text) && EMAIL.matcher(text).matches();
    }

    public static boolean containChinese(String text) {
        // find, not matches, so one such character anywhere is enough.
        return !TextUtils.isEmpty(text) && CHINESE.matcher(text).find();
    }

    /**
     * The part before "@" from its 4th character on becomes "****"; a shorter one becomes "****"
     * whole.
     */
    public static String maskEmail(String email) {
        if (TextUtils.isEmpty(email)) return email;
        StringBuilder buffer = new StringBuilder(email);
        int pos = buffer.indexOf("@");
        // Without "@" (pos -1), or with it first (pos 0), the string comes back unchanged; pos
        // exactly 3, e.g. "abc@x", takes the else branch and becomes "****@x".
        if (pos > 3) {
            buffer.replace(3, pos, "****");
        } else if (pos > 0) {
            buffer.replace(0, pos, "****");
        }
        return buffer.toString();
    }
}
