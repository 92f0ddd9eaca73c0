/*
 * Builds a table of page URLs keyed by the sURL_ names, each formed from the base host origin, and
 * answers lookups from it. The singleton is created lazily, and its table is filled once at that
 * point.
 */
package com.velvilor.wallet.bizbase.other;

import com.velvilor.wallet.bizbase.config.SPConstantApi;

import org.json.JSONException;
import org.json.JSONObject;

public final class SPServerUrlManager {
    public static final String sURL_HelpCenter = "HelpCenter";
    public static final String sURL_UserLevel = "UserLevel";
    public static final String sURL_BankCardLimit = "BankCardLimit";
    public static final String sURL_BindCard = "BindCard";
    public static final String sURL_BindCardQuestion = "BindCardQuestion";
    public static final String sURL_OnlineContact = "OnlineContact";

    private JSONObject mServerUrlJsonObj;

    public static SPServerUrlManager getInstance() {
        if (sINSTANCE == null) {
            sINSTANCE = new SPServerUrlManager();
        }
        return sINSTANCE;
    }

    private static SPServerUrlManager sINSTANCE;

    private SPServerUrlManager() {
        mServerUrlJsonObj = new JSONObject();
        // Each key maps to origin + "/h5/" + key + ".htm", so BindCard becomes
        // <origin>/h5/BindCard.htm. The origin is read only here, so a host change after the first
        // getInstance does not reach these URLs.
        String[] types = {sURL_HelpCenter, sURL_UserLevel, sURL_BankCardLimit, sURL_BindCard, sURL_BindCardQuestion, sURL_OnlineContact};
        for (String type : types) {
            try {
                mServerUrlJsonObj.put(type, SPConstantApi.getBaseHostOrigin() + "/h5/" + type + ".htm");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The type should be one of the sURL_ constants; an unknown key yields null.
     */
    public String getServerUrl(String type) {
        return mServerUrlJsonObj.optString(type, null);
    }
}
