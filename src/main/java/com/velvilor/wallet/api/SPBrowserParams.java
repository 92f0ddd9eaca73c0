package com.velvilor.wallet.api;

/**
 * What a wallet browser page opens: its url, whether it needs a login first, whether the title
 * bar is hidden, where it was opened from and the sign callback.
 */
public class SPBrowserParams {
    private String url;
    private boolean needLogin;
    /**
     * The field keeps its underscore name, and so do its accessors.
     */
    private boolean hide_Navigation;
    private String fromType;
    /**
     * May be null. The booleans default to false: no login needed, title bar shown.
     */
    private SPWalletInterface.SPIWalletSignCallback callback;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public boolean isHide_Navigation() {
        return hide_Navigation;
    }

    public void setHide_Navigation(boolean hide_Navigation) {
        this.hide_Navigation = hide_Navigation;
    }

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public SPWalletInterface.SPIWalletSignCallback getCallback() {
        return callback;
    }

    public void setCallback(SPWalletInterface.SPIWalletSignCallback callback) {
        this.callback = callback;
    }
}
