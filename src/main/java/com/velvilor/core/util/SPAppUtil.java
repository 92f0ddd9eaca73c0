/*
 * Reads the host app's label, version name and version code through the Application held by
 * SPContextProvider, so that provider must be attached first. A failed package lookup gives an
 * empty string or 0.
 */
package com.velvilor.core.util;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.velvilor.core.other.SPContextProvider;

/**
 * The host app's name and version, from the package manager.
 */
public final class SPAppUtil {

    public static String getAppName() {
        Application app = SPContextProvider.getInstance().getApplication();
        CharSequence label = app.getApplicationInfo().loadLabel(app.getPackageManager());
        // A null label becomes an empty string.
        return label == null ? "" : label.toString();
    }

    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        // A failed lookup reports 0 as the version code.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo() {
        Application app = SPContextProvider.getInstance().getApplication();
        try {
            // Flag 0 asks for no extra package data; only NameNotFoundException is caught, and it
            // leads to null.
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
