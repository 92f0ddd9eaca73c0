package com.velvilor.wallet.bizbase.other;

import com.security.inner.nativecrypto.NativeBridge;

import org.json.JSONObject;

/**
 * Looks up server URLs by the type names below, backed by a JSON object held in the instance.
 */
public final class SPServerUrlManager {
    /**
     * Type keys accepted by getServerUrl.
     */
    public static final String sURL_HelpCenter = "HelpCenter";
    public static final String sURL_UserLevel = "UserLevel";
    public static final String sURL_BankCardLimit = "BankCardLimit";
    public static final String sURL_BindCard = "BindCard";
    public static final String sURL_BindCardQuestion = "BindCardQuestion";
    public static final String sURL_OnlineContact = "OnlineContact";

    private JSONObject mServerUrlJsonObj;

    public static SPServerUrlManager getInstance() {
        return (SPServerUrlManager) NativeBridge.callObject(610);
    }

    private static SPServerUrlManager sINSTANCE;

    private SPServerUrlManager() {
    }

    /**
     * The type should be one of the sURL_ constants; what an unknown key yields is decided by
     * NativeBridge.
     */
    public String getServerUrl(String type) {
        return (String) NativeBridge.callObject(611, this, type);
    }
}
