package com.zaltedex.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SPCryptoUtils {
    /**
     * Decrypts DESede (ECB, PKCS5 padding) data with a 24-byte key; null when it can't.
     */
    public static byte[] dec(byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Checks a Base64 SHA1withRSA signature of source against a Base64 X.509 RSA public key.
     */
    public static boolean doCheck(String source, String signature,
                                  String key) {
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(key, Base64.NO_WRAP))));
            verifier.update(source.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
