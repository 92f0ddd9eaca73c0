/*
 * Singleton that keeps the Application of the attached Context, so code without a Context can
 * reach it; until attachContext runs, getApplication returns null.
 */
package com.velvilor.core.other;

import android.app.Application;
import android.content.Context;

/**
 * Holds the host's Application, attached once by SPWalletApi.initWallet.
 */
public final class SPContextProvider {

    private static final SPContextProvider INSTANCE = new SPContextProvider();

    private Application mApplication;

    private SPContextProvider() {
    }

    public static SPContextProvider getInstance() {
        return INSTANCE;
    }

    public void attachContext(Context context) {
        if (context != null) {
            // Keeping the application context instead of the given one avoids holding an Activity;
            // the cast requires getApplicationContext to return an Application.
            mApplication = (Application) context.getApplicationContext();
        }
    }

    public Application getApplication() {
        return mApplication;
    }
}
