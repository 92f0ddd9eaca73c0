/*
 * Encrypts and decrypts strings for the analysis tool. Both methods build a fresh Cipher through
 * cipher and turn any exception into a logged warning and a null result.
 */
package com.example.analysis.tool;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with the key's UTF-8 bytes (16, 24 or 32 of them); cipher text as
 * Base64. A failure gives null, empty text stays empty.
 */
public final class EncryptUtil {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encrypt(String content, String key) {
        // Null or empty content comes back unchanged, so a null result can mean null input as well
        // as a failure.
        if (TextUtils.isEmpty(content)) return content;
        try {
            byte[] data = cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            ALogger.w(e.getLocalizedMessage());
            return null;
        }
    }

    public static String decrypt(String content, String key) {
        if (TextUtils.isEmpty(content)) return content;
        try {
            // Input must be NO_WRAP Base64 as encrypt makes it; bad Base64, a wrong key or bad
            // padding all end in null.
            byte[] data = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(content, Base64.NO_WRAP));
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            ALogger.w(e.getLocalizedMessage());
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // A null key throws here too, and that also ends in null.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
