package com.velvilor.imageloader;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SPImageLoaderHelper {

    /**
     * The url's MD5 in lower-case hex, a valid key for both caches; the plain hash code if MD5 is
     * missing.
     */
    public static String hashKeyFromUrl(String url) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the default charset.
            byte[] bytes = digest.digest(url.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Two hex digits per byte: 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Can be negative, so the key may begin with "-".
            return String.valueOf(url.hashCode());
        }
    }
}
