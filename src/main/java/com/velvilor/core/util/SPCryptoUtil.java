/*
 * Encodes bytes as Base64 on a single line, since NO_WRAP omits line breaks.
 */
package com.velvilor.core.util;

import android.util.Base64;

public final class SPCryptoUtil {

    public static String base64Encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
