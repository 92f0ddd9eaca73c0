package com.velvilor.wallet.bizbase.hybrid;

import com.velvilor.wallet.api.SPWalletInterface;
import com.security.inner.nativecrypto.x;

import java.util.Map;

/**
 * Generic wallet result callback. It keeps the client so the code, message and map can be returned
 * through the bridge.
 */
class SPHybridFragmentWalletCallback implements SPWalletInterface.SPIGenericResultCallback {
    final SPHybridFragment.BaseHybridWebViewClient client;

    SPHybridFragmentWalletCallback(SPHybridFragment.BaseHybridWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onResponse(int i, String s, Map<String, Object> map) {
        x.v(308, this, i, s, map);
    }
};
