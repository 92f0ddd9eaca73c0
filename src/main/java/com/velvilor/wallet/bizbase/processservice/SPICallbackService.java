package com.velvilor.wallet.bizbase.processservice;

import com.velvilor.wallet.api.SPWalletInterface;

/**
 * A wallet process service that reports its result to the host app's callback.
 */
public interface SPICallbackService {
    /**
     * The service reports results through this callback rather than a return value.
     */
    SPWalletInterface.SPIGenericResultCallback getResultCallback();
}
