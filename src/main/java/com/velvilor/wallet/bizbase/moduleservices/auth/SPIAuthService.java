/*
 * Declares the auth operations the wallet calls on the object
 * SPModuleServiceManager.getAuthService returns, which is built from SPAuthServiceImpl; the
 * interface itself holds only one broadcast action string.
 */
package com.velvilor.wallet.bizbase.moduleservices.auth;

import com.velvilor.wallet.api.SPWalletInterface;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;

public interface SPIAuthService {

    /**
     * Its value equals its name, so a receiver may match on the constant or on the literal.
     */
    String BROADCAST_WALLET_LOGIN_SUCCEED = "BROADCAST_WALLET_LOGIN_SUCCEED";

    void exchangeTokenIfNecessaryWithListener(SPIAuthCallback callback, String serialNo, String token);

    SPWalletInterface.SPIAppAuthCallback getAppLoginCallback();

    /**
     * 获取为当前登录用户封装的对象
     */
    SPIUser getUserInfo();

    /**
     * 是否包含登录信息
     */
    boolean isAppContainValidAuthInfo();

    /**
     * 用户是否已经登录
     */
    boolean isLogin();

    void logout();

    /**
     * 处理宿主app传进来的登录凭证
     */
    public void preCheckWalletEntryAuthInfo(String token, String userId);

    void setAppLoginCallback(SPWalletInterface.SPIAppAuthCallback callback);

    boolean doAppLogin(SPBaseActivity activity, SPIAuthCallback authCallback);

    void cancelThirdLogin();

    boolean isInThirdLoginProgress();

    public void clearWalletAuthCallback();
}
