/*
 * Checks SPCryptoUtils.doCheck with a real SHA1withRSA signature: a fresh RSA key signs one
 * source, and the signature and public key are passed base64-encoded. The check must accept the
 * signed source and refuse one that differs only in its amount.
 */
package com.zaltedex.crypto;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class SPCryptoUtilsTest {

    @Test
    public void doCheckTakesTheSignedSourceOnly() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update("amount=1000&prepayId=P1".getBytes(StandardCharsets.UTF_8));
        String signature = Base64.getEncoder().encodeToString(signer.sign());
        // getEncoded gives the public key in X.509 SubjectPublicKeyInfo form, which is then
        // base64-encoded.
        String key = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());

        assertTrue(SPCryptoUtils.doCheck("amount=1000&prepayId=P1", signature, key));
        // Only the amount changes, 1000 to 9000, and the same signature must fail.
        assertFalse(SPCryptoUtils.doCheck("amount=9000&prepayId=P1", signature, key));
    }
}
