/*
 * Holds one process-wide manager, built when the class loads, that hands out the wallet's auth
 * service. While it is built it registers SPAuthReceiver for the local broadcast
 * "ACTION_TOKEN_INVALID". That registration reads the application from SPContextProvider, so the
 * provider must already hold it before getInstance is first called.
 */
package com.velvilor.wallet.bizbase.moduleservices;

import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvilor.core.other.SPContextProvider;
import com.velvilor.wallet.auth.SPAuthServiceImpl;
import com.velvilor.wallet.auth.manager.SPAuthReceiver;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIAuthService;

import java.lang.reflect.Constructor;

public class SPModuleServiceManager {
    private static final SPModuleServiceManager instance = new SPModuleServiceManager();

    private SPIAuthService mAuthService;

    public SPIAuthService getAuthService() {
        if (mAuthService == null) {
            // A null left by a failed createAuthService is tried again on the next call.
            mAuthService = createAuthService();
        }
        return mAuthService;
    }

    public void resetDemoAuthService() {
        // Swaps in a fresh instance even when one exists; callers that kept the previous reference
        // still use it.
        mAuthService = createAuthService();
    }

    /**
     * The auth module's implementation keeps its constructor private, so this manager is the only
     * place that builds it.
     */
    private static SPIAuthService createAuthService() {
        try {
            Constructor<SPAuthServiceImpl> constructor = SPAuthServiceImpl.class.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            // Any reflection failure is printed and turned into a null service.
            e.printStackTrace();
            return null;
        }
    }

    private SPModuleServiceManager() {
        // 注册平台账号的掉登广播
        LocalBroadcastManager.getInstance(SPContextProvider.getInstance().getApplication())
                .registerReceiver(new SPAuthReceiver(), new IntentFilter("ACTION_TOKEN_INVALID"));
    }

    public static SPModuleServiceManager getInstance() {
        return instance;
    }
}
