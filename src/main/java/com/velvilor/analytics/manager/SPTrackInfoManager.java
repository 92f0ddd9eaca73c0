/*
 * Holds the process-wide tracking state that SPTrackDataAssembly reads for every event: the
 * initialized flag that gates all tracking, the global session id stamped on each event, the
 * tracking option and info provider feeding commonInfo, and the application context used to reach
 * SPTrackDataApi. The single instance is created eagerly when the class loads and starts
 * uninitialized, with an empty session id and a default option.
 */
package com.velvilor.analytics.manager;

import android.content.Context;

import com.velvilor.analytics.api.SPTrackApi;
import com.velvilor.analytics.api.SPTrackOption;
import com.velvilor.core.appertizers.SPLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class SPTrackInfoManager {
    /** 是否初始化 */
    private boolean mIsTrackInitialized = false;
    /** 全局session id */
    private String mGlobalSessionId = "";

    private Context mApplicationContext;
    private SPTrackOption mTrackOption;
    private SPTrackApi.SPTrackInfoProvider mTrackInfoProvider;

    private static SPTrackInfoManager sTrackInfoManager = new SPTrackInfoManager();

    private SPTrackInfoManager() {
        // A default option keeps getTrackOption non-null until setTrackOption replaces it.
        mTrackOption = new SPTrackOption();
    }

    public static SPTrackInfoManager getInstance() {
        return sTrackInfoManager;
    }

    public boolean isTrackInitialized() {
        return mIsTrackInitialized;
    }

    public void setTrackInitialized(boolean mIsTrackInitialized) {
        this.mIsTrackInitialized = mIsTrackInitialized;
    }

    public String getGlobalSessionId() {
        return mGlobalSessionId;
    }

    public void setGlobalSessionId(String mGlobalSessionId) {
        this.mGlobalSessionId = mGlobalSessionId;
    }

    public SPTrackOption getTrackOption() {
        return mTrackOption;
    }

    public void setTrackOption(SPTrackOption mTrackOption) {
        this.mTrackOption = mTrackOption;
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    public void setApplicationContext(Context mApplicationContext) {
        this.mApplicationContext = mApplicationContext;
    }

    public SPTrackApi.SPTrackInfoProvider getTrackInfoProvider() {
        // Created lazily only while no provider has been set; every method on it logs its name and
        // returns null, so provider-based commonInfo fields come out missing.
        if (mTrackInfoProvider == null) {
            // Fallback proxy that logs each call and returns null
            mTrackInfoProvider = (SPTrackApi.SPTrackInfoProvider) Proxy.newProxyInstance(SPTrackApi.SPTrackInfoProvider.class.getClassLoader(),
                    new Class[] { SPTrackApi.SPTrackInfoProvider.class }, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            SPLog.w("TRACK", "SPTrackApi.SPTrackInfoProvider proxy called: " + method.getName());
                            return null;
                        }
                    });
        }
        return mTrackInfoProvider;
    }

    public void setTrackInfoProvider(SPTrackApi.SPTrackInfoProvider trackInfoProvider) {
        // Null is ignored, so a provider already set, or the fallback proxy once created, is
        // replaced only by another non-null provider.
        if (trackInfoProvider != null) {
            this.mTrackInfoProvider = trackInfoProvider;
        }
    }

}
