/*
 * Looks up Android string resources by resource name and caches each result in a JSONObject, so
 * later lookups of the same key skip the resource search. The singleton starts with an empty
 * cache, and the first lookup of each key needs the application from SPContextProvider.
 */
package com.velvilor.wallet.bizbase.other;

import android.app.Application;

import com.velvilor.core.other.SPContextProvider;

import org.json.JSONException;
import org.json.JSONObject;

public final class SPStringManager {

    public static final String WALLET_PAY_NAME = "wifipay_bill_detail_pay";
    public static final String WALLET_PAY_PROMPT = "wifipay_pay_prompt";
    public static final String WALLET_PAY_DETAIL = "wifipay_bill_detail_pay_bill_detail";
    public static final String WALLET_PROTOCOL_USER = "wifipay_protocol_user_title";
    public static final String WALLET_USER = "wifipay_wallet_user";
    public static final String WALLET_NAME = "wifipay_wallet_name";

    private JSONObject mStringJsonObj;

    public static SPStringManager getInstance() {
        if (sINSTANCE == null) {
            sINSTANCE = new SPStringManager();
        }
        return sINSTANCE;
    }

    private static SPStringManager sINSTANCE;

    private SPStringManager() {
        mStringJsonObj = new JSONObject();
    }

    /**
     * A key with no string resource gives null.
     */
    public String getString(String key) {
        if (!mStringJsonObj.has(key)) {
            Application app = SPContextProvider.getInstance().getApplication();
            // getIdentifier returns 0 when the app package has no string resource with that name.
            int id = app.getResources().getIdentifier(key, "string", app.getPackageName());
            try {
                // Putting null into a JSONObject removes the key rather than storing it, so a
                // missing resource is looked up again on every call.
                mStringJsonObj.put(key, id == 0 ? null : app.getString(id));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mStringJsonObj.optString(key, null);
    }
}
