package com.velvilor.wallet.bizbase.other;

import com.security.inner.nativecrypto.NativeBridge;

import org.json.JSONObject;

/**
 * Looks up display strings by key from a JSON object held in the instance.
 */
public final class SPStringManager {

    /**
     * Keys accepted by getString. Their values are string identifiers, not the displayed text.
     */
    public static final String WALLET_PAY_NAME = "wifipay_bill_detail_pay";
    public static final String WALLET_PAY_PROMPT = "wifipay_pay_prompt";
    public static final String WALLET_PAY_DETAIL = "wifipay_bill_detail_pay_bill_detail";
    public static final String WALLET_PROTOCOL_USER = "wifipay_protocol_user_title";
    public static final String WALLET_USER = "wifipay_wallet_user";
    public static final String WALLET_NAME = "wifipay_wallet_name";

    private JSONObject mStringJsonObj;

    public static SPStringManager getInstance() {
        return (SPStringManager) NativeBridge.callObject(612);
    }

    private static SPStringManager sINSTANCE;

    private SPStringManager() {
    }

    /**
     * The result is cast to String, so the bridge must return a String or null for every key.
     */
    public String getString(String key) {
        return (String) NativeBridge.callObject(613, this, key);
    }
}
