package com.velvilor.wallet.bizbase.helper;

import android.app.Activity;
import android.content.Intent;

import com.security.inner.nativecrypto.NativeBridge;

/**
 * Every method here hands its arguments to NativeBridge under a fixed integer id, so the id, the
 * argument order and the argument types must stay as they are.
 */
public class SPAuthBridgeHelper {

    /**
     * Key under which a target Intent can be stored as an extra; readers must use this exact
     * string.
     */
    public static final String KEY_BIZ_TARGET_INTENT = "biz_target_intent";

    /**
     * Request code callers can match in onActivityResult; changing it breaks any caller comparing
     * against this constant.
     */
    public static final int REQUEST_CODE_WIFI_LOGIN = 1002;

    public static void startActivityViaAuthBridge(Activity authContext, Intent intent) {
        NativeBridge.invoke(209, authContext, intent);
    }

    /**
     * Same as the two-argument form, but also passes requestCode, so results can come back to
     * authContext.
     */
    public static void startActivityViaAuthBridge(Activity authContext, Intent intent, int requestCode) {
        NativeBridge.invoke(210, authContext, intent, requestCode);
    }

}
