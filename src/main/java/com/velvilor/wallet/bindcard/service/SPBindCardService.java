/*
 * Keeps the parameters and the result callback it was built with. Nothing here changes them
 * afterwards, so the getters return the constructor's arguments, nulls included. getResultCallback
 * fulfils SPICallbackService, the interface through which the callback is exposed.
 */
package com.velvilor.wallet.bindcard.service;

import com.velvilor.wallet.api.SPBindCardParam;
import com.velvilor.wallet.api.SPWalletInterface;
import com.velvilor.wallet.bizbase.processservice.SPBaseMultiTaskService;
import com.velvilor.wallet.bizbase.processservice.SPICallbackService;

/**
 * Holds a bind card flow's parameters and the callback its result goes to.
 */
public class SPBindCardService extends SPBaseMultiTaskService implements SPICallbackService {
    private SPBindCardParam mBindCardParams;
    private SPWalletInterface.SPIGenericResultCallback mCallback;

    public SPBindCardService(SPBindCardParam bindCardParams, SPWalletInterface.SPIGenericResultCallback callback) {
        this.mBindCardParams = bindCardParams;
        this.mCallback = callback;
    }

    public SPBindCardParam getBindCardParams() {
        return mBindCardParams;
    }

    @Override
    public SPWalletInterface.SPIGenericResultCallback getResultCallback() {
        return mCallback;
    }
}
