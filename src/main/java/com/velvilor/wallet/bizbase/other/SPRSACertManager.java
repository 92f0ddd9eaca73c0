package com.velvilor.wallet.bizbase.other;

import com.security.inner.nativecrypto.NativeBridge;

/**
 * Holds the RSA certificate info. Reads, writes and the existence check all go through
 * NativeBridge.
 */
public class SPRSACertManager {
    /**
     * Storage key for the saved certificate info.
     */
    private static final String STORE_KEY_CERT_INFO = "STORE_KEY_CERT_INFO";
    private static SPRSACertManager INSTANCE = new SPRSACertManager();
    private SPCertInfo mCertInfo;

    public static SPRSACertManager getInstance() {
        return (SPRSACertManager) NativeBridge.callObject(606);
    }

    /**
     * May return null when no certificate has been saved; callers can test isCertExist first.
     */
    public SPCertInfo getCertInfo() {
        return (SPCertInfo) NativeBridge.callObject(608, this);
    }

    public void saveCert(SPCertInfo certInfo) {
        NativeBridge.callVoid(609, this, certInfo);
    }

    /**
     * Value pair of serial number and public key, set only in the constructor and never reassigned
     * in Java.
     */
    public static class SPCertInfo {
        private String mCertSerialNo;
        private String mCertPublicKey;

        public SPCertInfo(String certSerialNo, String certPublicKey) {
            mCertSerialNo = certSerialNo;
            mCertPublicKey = certPublicKey;
        }

        public String getCertPublicKey() {
            return (String) NativeBridge.callObject(604, this);
        }

        public String getCertSerialNo() {
            return (String) NativeBridge.callObject(605, this);
        }
    }

    /**
     * Static check, so it can be called before getInstance.
     */
    public static boolean isCertExist() {
        return NativeBridge.callBoolean(607);
    }

}
