/*
 * Each public method records one named analytics event through SPAnalyUtils.addEvent with a string
 * map holding the page name. The two result methods also pass the server's response code and
 * message, and the three click methods pass nulls for both. All five share the private addEvent,
 * which passes 1 as the last argument every time.
 */
package com.velvilor.wallet.user.activity.realname.event;

import android.content.Context;

import com.velvilor.wallet.framework.analysis_tool.SPAnalyUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds analytics events for the ID-card upload page, in the same flat string map form as
 * SPFaceLiveEventDot.
 */
public class SPRealNameEventDot {
    /**
     * Event names as SPAnalyUtils receives them: the three click methods use the first three, the
     * two result methods the last two.
     */
    private static final String CLICK_ID_CARD_FRONT = "clickIdCardFront";
    private static final String CLICK_ID_CARD_BG = "clickIdCardBg";
    private static final String CLICK_ID_CARD_UPLOAD = "clickIdCardUpload";
    private static final String ID_CARD_FRONT_RESULT = "idCardFrontResult";
    private static final String UPLOAD_ID_RESULT = "uploadIdResult";

    public static void catClickIdCardFront(Context context, String pageName) {
        addEvent(context, CLICK_ID_CARD_FRONT, pageName, null, null);
    }

    public static void catClickIdCardBg(Context context, String pageName) {
        addEvent(context, CLICK_ID_CARD_BG, pageName, null, null);
    }

    public static void catClickIdCardUploadButton(Context context, String pageName) {
        addEvent(context, CLICK_ID_CARD_UPLOAD, pageName, null, null);
    }

    public static void catClickIdCardFrontResult(Context context, String pageName, String responseCode, String responseMessage) {
        addEvent(context, ID_CARD_FRONT_RESULT, pageName, responseCode, responseMessage);
    }

    public static void catUploadIdResult(Context context, String pageName, String responseCode, String responseMessage) {
        addEvent(context, UPLOAD_ID_RESULT, pageName, responseCode, responseMessage);
    }

    /**
     * The response keys are left out for the click events, which carry no server answer.
     */
    private static void addEvent(Context context, String event, String pageName, String responseCode, String responseMessage) {
        // A new map per event, so no entries carry over between calls.
        Map<String, String> map = new HashMap<>();
        map.put("page_name", pageName);
        // The response keys go in when either value is non-null, so a result with only a code
        // still gets both keys, the missing one mapped to null, which HashMap accepts. Example:
        // code "0" and message null give {page_name, ResposeCode="0", ResposeMessage=null}.
        if (responseCode != null || responseMessage != null) {
            // The keys are sent spelled exactly as written here; changing them renames them in
            // every recorded result event.
            map.put("ResposeCode", responseCode);
            map.put("ResposeMessage", responseMessage);
        }
        SPAnalyUtils.addEvent(context, event, map, 1);
    }
}
