/*
 * Turns the outcome of a pay started by the page into a JSON object with code and message, plus
 * data built from the map when the map is not null. It then answers the page's pay request through
 * payResult. If a JSONException occurs while building, it is printed and the object is sent as
 * filled so far.
 */
package com.velvilor.wallet.bizbase.hybrid;

import com.velvilor.wallet.api.SPWalletInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class SPHybridFragmentWalletCallback implements SPWalletInterface.SPIGenericResultCallback {
    final SPHybridFragment.BaseHybridWebViewClient client;

    SPHybridFragmentWalletCallback(SPHybridFragment.BaseHybridWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onResponse(int i, String s, Map<String, Object> map) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", i);
            result.put("message", s);
            if (map != null) {
                result.put("data", new JSONObject(map));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client.payResult(result);
    }
};
