package com.velvilor.wallet.bizbase.hybrid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.wallet.api.SPBrowserParams;
import com.velvilor.wallet.api.SPWalletInterface;
import com.velvilor.wallet.bizbase.hybrid.service.SPOpenWalletBrowserService;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIUser;
import com.velvilor.wallet.bizbase.ui.SPBaseEntryActivity;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * Lifecycle, permission, key and title callbacks are all forwarded to native code with this
 * activity. The fields below are not touched in Java, so any reads and writes of them happen
 * through the bridge.
 */
public class SPHybridActivity extends SPBaseEntryActivity {
    public static final String FROM_TYPE_REAL_NAME = "FROM_TYPE_REAL_NAME";
    public static final String FROM_TYPE_BANKCARD = "FROM_TYPE_BANKCARD";
    public static final String FROM_TYPE_AUTOSIGN = "FROM_TYPE_AUTOSIGN";
    public static final String EXTRA_KEY_URL = "url";
    /**
     * The key really is spelled "parms". Renaming it would break intents built with the old key.
     */
    public static final String EXTRA_KEY_PARAMS = "parms";
    public static final String EXTRA_KEY_TITLE = "title";
    protected String mInitUrl;
    protected String mInitTitle;
    protected SPOpenWalletBrowserService spOpenWalletBrowserService;
    public SPWalletInterface.SPIWalletSignCallback spiWalletSignCallback;
    protected SPHybridFragment mHybridFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No super.onCreate call appears in Java, so the bridged code must make it, or Android
        // throws SuperNotCalledException.
        NativeBridge.callVoid(290, this, savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        NativeBridge.callVoid(286, this, requestCode, resultCode, data);
    }

    protected void initFragment() {
        NativeBridge.callVoid(285, this);
    }

    private void bankCardDetails(SPBrowserParams browserParams, Bundle args) {
        NativeBridge.callVoid(281, this, browserParams, args);
    }

    /**
     * Both int arguments go to native code in this order, and their names do not check what they
     * mean.
     */
    public static void startActivityForResult(Activity activity, int requestCodeWalletSignSms, int fromTypeReadName) {
        NativeBridge.callVoid(284, activity, requestCodeWalletSignSms, fromTypeReadName);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        NativeBridge.callVoid(293, this, requestCode, permissions, grantResults);
    }

    @Override
    public void onAuthFail(SPError error) {
        NativeBridge.callVoid(287, this, error);
    }

    @Override
    public void onAuthSucceed(SPIUser user) {
        NativeBridge.callVoid(288, this, user);
    }

    private void checkLogin() {
        NativeBridge.callVoid(282, this);
    }


    @Override
    public void onBackPressed() {
        NativeBridge.callVoid(289, this);
    }


    @Override
    protected void onDestroy() {
        // As with onCreate, the super.onDestroy call has to happen inside the bridged code.
        NativeBridge.callVoid(291, this);
    }

    /**
     * The result is cast to Intent unchecked, and the request code is the only input.
     */
    public static Intent getActivityIntent(int requestCode) {
        return (Intent) NativeBridge.callObject(283, requestCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The returned boolean tells Android whether the key event was consumed.
        return NativeBridge.callBoolean(292, this, keyCode, event);
    }

    @Override
    public boolean onTitleLeftClick() {
        return NativeBridge.callBoolean(294, this);
    }

    @Override
    public boolean onTitleRightClick() {
        return NativeBridge.callBoolean(295, this);
    }

}
