/*
 * Builds analytics events for the face-liveness flow and passes each one to SPAnalyUtils.addEvent
 * with a fixed last argument of 1. Every method fills a new HashMap with page_name, content and
 * type, where type is the int written as a decimal string, so -1 becomes "-1". Methods with a
 * boolean isNative add buttonType = Native only when it is true and otherwise leave the key out.
 * The methods taking responseCode also carry the response code and message. No state is kept, so
 * the methods can be called in any order.
 */
package com.velvilor.wallet.ksface.event;

import android.content.Context;

import com.velvilor.wallet.framework.analysis_tool.SPAnalyUtils;

import java.util.HashMap;
import java.util.Map;

public class SPFaceLiveEventDot {
    /**
     * buttonType is stored exactly as passed, so a null argument becomes a null value under that
     * key rather than a missing key; HashMap allows null values.
     */
    public static void showCatDialogFace(Context context, String pageName, String content, int type, String buttonType) {
        Map<String, String> map = new HashMap<>();
        map.put("page_name", pageName);
        map.put("content", content);
        map.put("type", String.valueOf(type));
        map.put("buttonType", buttonType);
        SPAnalyUtils.addEvent(context, SPEventFaceLiveConstants.CAT_DIALOG_FACE, map, 1);
    }

    /**
     * Same map shape as showCatDialogFace; only the event constant, FACE_AUTH, differs.
     */
    public static void catFaceAuth(Context context, String pageName, String content, int type, String buttonType) {
        Map<String, String> map = new HashMap<>();
        map.put("page_name", pageName);
        map.put("content", content);
        map.put("type", String.valueOf(type));
        map.put("buttonType", buttonType);
        SPAnalyUtils.addEvent(context, SPEventFaceLiveConstants.FACE_AUTH, map, 1);
    }

    /**
     * SPAgreementActivity calls this from its next button, passing its ticket as content and its
     * wallet-inner flag as isNative.
     */
    public static void catFaceNext(Context context, String pageName, String content, int type, boolean isNative) {
        Map<String, String> map = new HashMap<>();
        map.put("page_name", pageName);
        map.put("content", content);
        map.put("type", String.valueOf(type));
        // When isNative is false the map has no buttonType key at all, not an empty one.
        if (isNative) {
            map.put("buttonType", "Native");
        }
        SPAnalyUtils.addEvent(context, SPEventFaceLiveConstants.FACE_NEXT, map, 1);
    }

    public static void catBioassayAuthentication(Context context, String pageName, String content, int type, boolean isNative) {
        Map<String, String> map = new HashMap<>();
        map.put("page_name", pageName);
        map.put("content", content);
        map.put("type", String.valueOf(type));
        if (isNative) {
            map.put("buttonType", "Native");
        }
        SPAnalyUtils.addEvent(context, SPEventFaceLiveConstants.BIOASSAY_AUTHENTICATION, map, 1);
    }

    /**
     * The keys ResposeCode and ResposeMessage are written exactly as shown, so any receiver
     * matching on key names depends on that text. The map holds five entries, or six when isNative
     * adds buttonType.
     */
    public static void catBioassayAuthenticationResult(Context context, String pageName, String responseCode, String responseMessage, String content, int type, boolean isNative) {
        Map<String, String> map = new HashMap<>();
        map.put("page_name", pageName);
        map.put("ResposeCode", responseCode);
        map.put("ResposeMessage", responseMessage);
        map.put("content", content);
        map.put("type", String.valueOf(type));
        if (isNative) {
            map.put("buttonType", "Native");
        }
        SPAnalyUtils.addEvent(context, SPEventFaceLiveConstants.BIOASSAY_AUTHENTICATION_RES, map, 1);
    }

    public static void catBioassayDiscern(Context context, String pageName, String content, int type, boolean isNative) {
        Map<String, String> map = new HashMap<>();
        map.put("page_name", pageName);
        map.put("content", content);
        map.put("type", String.valueOf(type));
        if (isNative) {
            map.put("buttonType", "Native");
        }
        SPAnalyUtils.addEvent(context, SPEventFaceLiveConstants.BIOASSAY_DISCERN, map, 1);
    }

    /**
     * Same shape as catBioassayAuthenticationResult; only the event constant,
     * BIOASSAY_DISCERN_RES, differs.
     */
    public static void catBioassayDiscernResult(Context context, String pageName, String responseCode, String responseMessage, String content, int type, boolean isNative) {
        Map<String, String> map = new HashMap<>();
        map.put("page_name", pageName);
        map.put("ResposeCode", responseCode);
        map.put("ResposeMessage", responseMessage);
        map.put("content", content);
        map.put("type", String.valueOf(type));
        if (isNative) {
            map.put("buttonType", "Native");
        }
        SPAnalyUtils.addEvent(context, SPEventFaceLiveConstants.BIOASSAY_DISCERN_RES, map, 1);
    }

    public static void catFaceRealName(Context context, String pageName, String content, int type, boolean isNative) {
        Map<String, String> map = new HashMap<>();
        map.put("page_name", pageName);
        map.put("content", content);
        map.put("type", String.valueOf(type));
        if (isNative) {
            map.put("buttonType", "Native");
        }
        SPAnalyUtils.addEvent(context, SPEventFaceLiveConstants.FACE_LIVE_REAL_NAME, map, 1);
    }

    /**
     * Result counterpart of catFaceRealName, with the response code and message added.
     */
    public static void catFaceRealNameResult(Context context, String pageName, String responseCode, String responseMessage, String content, int type, boolean isNative) {
        Map<String, String> map = new HashMap<>();
        map.put("page_name", pageName);
        map.put("ResposeCode", responseCode);
        map.put("ResposeMessage", responseMessage);
        map.put("content", content);
        map.put("type", String.valueOf(type));
        if (isNative) {
            map.put("buttonType", "Native");
        }
        SPAnalyUtils.addEvent(context, SPEventFaceLiveConstants.FACE_LIVE_REAL_NAME_RESULT, map, 1);
    }

    public static void catQueryFaceAuth(Context context, String pageName, String content, int type, boolean isNative) {
        Map<String, String> map = new HashMap<>();
        map.put("page_name", pageName);
        map.put("content", content);
        map.put("type", String.valueOf(type));
        if (isNative) {
            map.put("buttonType", "Native");
        }
        SPAnalyUtils.addEvent(context, SPEventFaceLiveConstants.FACE_QUERY_FACE_AUTH, map, 1);
    }

    /**
     * Result counterpart of catQueryFaceAuth, built the same way as the other response-carrying
     * events.
     */
    public static void catQueryFaceAuthResult(Context context, String pageName, String responseCode, String responseMessage, String content, int type, boolean isNative) {
        Map<String, String> map = new HashMap<>();
        map.put("page_name", pageName);
        map.put("ResposeCode", responseCode);
        map.put("ResposeMessage", responseMessage);
        map.put("content", content);
        map.put("type", String.valueOf(type));
        if (isNative) {
            map.put("buttonType", "Native");
        }
        SPAnalyUtils.addEvent(context, SPEventFaceLiveConstants.FACE_QUERY_FACE_AUTH_RESULT, map, 1);
    }
}
