package com.zaltedex.crypto;

import com.security.inner.nativecrypto.x;

public class SPCryptoUtils {
    public static byte[] dec(byte[] data, byte[] key) {
        // A non-byte-array result from x.l throws ClassCastException here.
        return (byte[]) x.l(1476, data,
                key);
    }

    public static boolean doCheck(String source, String signature,
                                  String key) {
        return x.z(1477, source, signature,
                key);
    }
}
