package com.velvilor.wallet.bizbase.moduleservices.auth;

import com.velvilor.core.appertizers.SPError;

/**
 * Progress of a wallet login: it starts, then either succeeds with the user or fails.
 */
public interface SPIAuthCallback {
    /**
     * Start only signals that work began; a receiver finishes its work on success or failure.
     */
    void onAuthStart();

    void onAuthSucceed(SPIUser user);

    void onAuthFail(SPError error);
}
