package com.velvilor.wallet.bizbase.helper;

import android.app.Activity;
import android.content.Intent;

import com.velvilor.wallet.api.SPWalletInterface;
import com.velvilor.wallet.bizbase.config.SPConstants;
import com.velvilor.wallet.bizbase.other.SPHostAppServiceProxy;
import com.velvilor.wallet.bizbase.ui.SPWiFiCompatActivity;

/**
 * Login callback of the WiFi key host: the user's id and token are the host's extra properties,
 * and its login page is reached through SPWiFiCompatActivity.
 */
final class SPWalletInitHelperWifiKeyAuthCallback implements SPWalletInterface.SPIAppAuthCallback {

    @Override
    public boolean doAppLogin(Activity activity, SPWalletInterface.SPIAppLoginResultNotify notify) {
        Intent intent = new Intent(activity, SPWiFiCompatActivity.class);
        // The flag asks SPWiFiCompatActivity for the host's login page.
        intent.putExtra(SPConstants.EXTRA_FLAG_START_WIFI_LOGIN, true);
        activity.startActivity(intent);
        // True is returned once the page is started; notify is never used here.
        return true;
    }

    @Override
    public String getAppUserId() {
        // A non-String value under this key makes the cast throw ClassCastException; null passes
        // through.
        return (String) getAppExtraProperty(SPConstants.KEY_USER_UHID);
    }

    @Override
    public String getAppUserToken() {
        // The same cast rule as the user id applies to the token.
        return (String) getAppExtraProperty(SPConstants.KEY_USER_OUTTOKEN);
    }

    @Override
    public Object getAppExtraProperty(String key) {
        // The key goes through unchanged, so null and unknown keys are left to the host.
        return SPHostAppServiceProxy.getInstance().getZenmenExtraProperty(key);
    }
}
