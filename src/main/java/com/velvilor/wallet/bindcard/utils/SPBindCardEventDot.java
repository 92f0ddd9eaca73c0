package com.velvilor.wallet.bindcard.utils;

import android.content.Context;

import com.velvilor.wallet.framework.analysis_tool.SPAnalyUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Events of the bind card pages: the page they come from and the source of the binding.
 */
public class SPBindCardEventDot {

    /**
     * The binding's source: the host app, the scene, the SDK version and the merchant, joined by "_".
     */
    public static String getBindCardSource(String appId, String scene, String version, String merchantId) {
        // Null parts appear as "null": ("app", "pay", null, "m1") gives "app_pay_null_m1". A part
        // that itself contains "_" makes the joined string ambiguous.
        return appId + "_" + scene + "_" + version + "_" + merchantId;
    }

    public static void nextStep1(Context context, String pageName, String source) {
        addEvent(context, "bindcard_nextstep1", pageName, source, null, null);
    }

    public static void bindCardOcr(Context context, String pageName, String source) {
        addEvent(context, "bindcard_ocr", pageName, source, null, null);
    }

    public static void checkCardBin(Context context, String pageName, String source) {
        addEvent(context, "bindcard_checkbin", pageName, source, null, null);
    }

    public static void checkCardBinResult(Context context, String pageName, String code, String message, String source) {
        addEvent(context, "bindcard_checkbin_result", pageName, source, code, message);
    }

    /**
     * pageName and source go in even when null. resultCode and resultMessage are added only when a
     * code is given, and the message may still be null.
     */
    private static void addEvent(Context context, String event, String pageName, String source, String code, String message) {
        Map<String, String> map = new HashMap<>();
        map.put("pageName", pageName);
        map.put("bindCardSource", source);
        if (code != null) {
            map.put("resultCode", code);
            map.put("resultMessage", message);
        }
        SPAnalyUtils.addEvent(context, event, map, 3);
    }
}
