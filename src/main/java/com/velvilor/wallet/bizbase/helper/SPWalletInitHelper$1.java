package com.velvilor.wallet.bizbase.helper;

import com.security.inner.nativecrypto.NativeBridge;

/**
 * The native handler gets this Runnable itself, so it runs against whatever state that instance
 * holds.
 */
final class SPWalletInitHelper$1 implements Runnable {

    @Override
    public void run() {
        NativeBridge.callVoid(262, this);
    }
}
