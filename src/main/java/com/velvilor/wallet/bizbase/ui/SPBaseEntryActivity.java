package com.velvilor.wallet.bizbase.ui;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.wallet.api.SPWalletInterface;
import com.velvilor.wallet.bizbase.moduleservices.SPModuleServiceManager;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIAuthCallback;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIAuthService;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIUser;

/**
 * A screen the host app can open: on entry it checks the wallet's login against the host's user and
 * logs the wallet in with the host's credentials when the host has them.
 */
public class SPBaseEntryActivity extends SPBaseActivity implements SPIAuthCallback {

    protected void preCheckWalletEntryAuthInfo() {
        SPIAuthService authService = SPModuleServiceManager.getInstance().getAuthService();
        SPWalletInterface.SPIAppAuthCallback appCallback = authService.getAppLoginCallback();
        if (appCallback != null) {
            authService.preCheckWalletEntryAuthInfo(appCallback.getAppUserId(), appCallback.getAppUserToken());
        }
    }

    protected void loginWalletIfPossible() {
        SPIAuthService authService = SPModuleServiceManager.getInstance().getAuthService();
        if (authService.isAppContainValidAuthInfo()) {
            SPWalletInterface.SPIAppAuthCallback appCallback = authService.getAppLoginCallback();
            authService.exchangeTokenIfNecessaryWithListener(this, appCallback.getAppUserToken(), appCallback.getAppUserId());
        }
    }

    @Override
    public void onAuthStart() {
        showProgress();
    }

    @Override
    public void onAuthSucceed(SPIUser user) {
        dismissProgress();
    }

    @Override
    public void onAuthFail(SPError error) {
        dismissProgress();
        if (error != null) {
            toast(error.getMessage());
        }
    }

    /**
     * finish() is overridden, so closing an entry screen also stops a token exchange still under
     * way.
     */
    @Override
    public void finish() {
        SPIAuthService authService = SPModuleServiceManager.getInstance().getAuthService();
        if (authService != null && authService.isInThirdLoginProgress()) {
            authService.cancelThirdLogin();
        }
        super.finish();
    }
}
