package com.velvilor.wallet.bizbase.net.okhttp.interceptor;

import com.velvilor.wallet.bizbase.other.SPRSACertManager;

/**
 * Runnable with no fields. run drops the kept certificate after an answer could not be decrypted
 * with it, so the next request fetches a new one.
 */
final class SPEncInterceptorCertReset implements Runnable {
    @Override
    public void run() {
        // Saving null only clears the certificate; no new one is fetched here.
        SPRSACertManager.getInstance().saveCert(null);
    }
}
