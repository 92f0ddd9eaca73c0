package com.velvilor.wallet.bizbase.helper;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a wallet page from the host's activity; the page, an SPBaseEntryActivity, checks the login
 * itself once it is created.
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
        authContext.startActivity(intent);
    }

    /**
     * Same as the two-argument form, but also passes requestCode, so results can come back to
     * authContext.
     */
    public static void startActivityViaAuthBridge(Activity authContext, Intent intent, int requestCode) {
        authContext.startActivityForResult(intent, requestCode);
    }

}
