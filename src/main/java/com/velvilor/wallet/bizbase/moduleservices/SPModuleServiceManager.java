package com.velvilor.wallet.bizbase.moduleservices;

import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvilor.core.other.SPContextProvider;
import com.velvilor.wallet.auth.manager.SPAuthReceiver;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIAuthService;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * Process-wide holder of the wallet module services; the single instance is created once, when
 * this class is initialized.
 */
public class SPModuleServiceManager {
    private static final SPModuleServiceManager instance = new SPModuleServiceManager();

    private SPIAuthService mAuthService;

    public SPIAuthService getAuthService() {
        return (SPIAuthService) NativeBridge.l(415, this);
    }

    public void resetDemoAuthService() {
        NativeBridge.v(416, this);
    }

    /**
     * Private so only the static field builds it, which keeps the token-invalid receiver
     * registered once; the application from SPContextProvider must already exist when this class
     * loads.
     */
    private SPModuleServiceManager() {
        // 注册平台账号的掉登广播
        LocalBroadcastManager.getInstance(SPContextProvider.getInstance().getApplication())
                .registerReceiver(new SPAuthReceiver(), new IntentFilter("ACTION_TOKEN_INVALID"));
    }

    public static SPModuleServiceManager getInstance() {
        return (SPModuleServiceManager) NativeBridge.l(414);
    }
}
