package com.velvilor.wallet.bizbase.hybrid.jsbridge;

import com.velvilor.browser.jsbridge.SPHybridButtonModel;

import org.json.JSONObject;

/**
 * What a hybrid page may ask of the wallet through the JS bridge: page navigation, toasts,
 * loading, shortcuts, title bar buttons and title, pull-to-refresh, alerts, and the wallet calls
 * (wallet and user info, pay, login) the bridge handlers forward.
 */
public interface SPHybridInterface {
    void pop(int num);

    void push(String url, String title, String data, boolean needLogin);

    void toast(String message, int type);

    void loading(boolean isLoading);

    void shortcut(String icon, String title, String action, String url);

    /**
     * Both return void, so nothing comes back to the bridge caller as a return value.
     */
    void getWalletInfo();

    void getUserInfo();

    void pay(JSONObject jsonObject);

    void setLeftBtn(SPHybridButtonModel buttonModel);

    void setRightBtn(SPHybridButtonModel buttonModel);

    void setTitle(int type, String title);

    void login();

    /**
     * onRefreshCallback is a String, so the page's callback is named here, not held as an object.
     */
    void dropDownRefresh(int status, String onRefreshCallback, int duration);

    void alert(String title, String message, String leftButton, String rightButton);
}
