/*
 * Caches one certificate record in memory and mirrors it to the global store as JSON. getCertInfo
 * loads the record from the store on first use, saveCert replaces both the cached copy and the
 * stored JSON, and isCertExist checks that the record has a public key. The singleton is created
 * when the class loads.
 */
package com.velvilor.wallet.bizbase.other;

import android.text.TextUtils;

import com.velvilor.core.util.SPJsonUtil;
import com.velvilor.wallet.bizbase.store.SPStoreFactory;

/**
 * Holds the RSA certificate info, kept in the global store under STORE_KEY_CERT_INFO.
 */
public class SPRSACertManager {
    private static final String STORE_KEY_CERT_INFO = "STORE_KEY_CERT_INFO";
    private static SPRSACertManager INSTANCE = new SPRSACertManager();
    private SPCertInfo mCertInfo;

    public static SPRSACertManager getInstance() {
        return INSTANCE;
    }

    public SPCertInfo getCertInfo() {
        // The store is read only while nothing is cached; if the stored JSON yields null, later
        // calls read the store again.
        if (mCertInfo == null) {
            mCertInfo = SPJsonUtil.fromJson(SPStoreFactory.globalStore().get(STORE_KEY_CERT_INFO), SPCertInfo.class);
        }
        return mCertInfo;
    }

    public void saveCert(SPCertInfo certInfo) {
        mCertInfo = certInfo;
        // A null record deletes the stored entry, so a later load after a restart does not bring
        // back the old certificate.
        if (certInfo == null) {
            SPStoreFactory.globalStore().remove(STORE_KEY_CERT_INFO);
        } else {
            SPStoreFactory.globalStore().set(STORE_KEY_CERT_INFO, SPJsonUtil.toJson(certInfo));
        }
    }

    public static class SPCertInfo {
        private String mCertSerialNo;
        private String mCertPublicKey;

        public SPCertInfo(String certSerialNo, String certPublicKey) {
            mCertSerialNo = certSerialNo;
            mCertPublicKey = certPublicKey;
        }

        public String getCertPublicKey() {
            return mCertPublicKey;
        }

        public String getCertSerialNo() {
            return mCertSerialNo;
        }
    }

    /**
     * A record whose public key is empty counts as absent, even if it has a serial number.
     */
    public static boolean isCertExist() {
        SPCertInfo certInfo = getInstance().getCertInfo();
        return certInfo != null && !TextUtils.isEmpty(certInfo.getCertPublicKey());
    }

}
