/*
 * Every other public method ends in addEvent, which wraps the event id, the session id, the
 * current time and the values into one JSON object. The helpers differ only in the event id, the
 * names they pack and whether they pass level 1 or 3. addAdvert, addEnterAdvert,
 * addinterceptAdClick and addErrorException take the event id from the caller, and addAdvert also
 * takes the level.
 */
package com.velvilor.wallet.framework.analysis_tool;

import android.content.Context;

import com.velvilor.analytics.manager.SPTrackDataApi;
import com.velvilor.analytics.manager.SPTrackInfoManager;
import com.velvilor.core.appertizers.SPLog;
import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The wallet's business tracking events. Each one is an event id with its named values, stored at
 * an upload level with the analytics events of the current session once tracking is initialized.
 */
public class SPAnalyUtils {

    public static void addEvent(Context context, String eventId, Map<String, String> values, int level) {
        // Before tracking is initialized the event is dropped, not queued; nothing is built or
        // stored.
        if (!SPTrackInfoManager.getInstance().isTrackInitialized()) {
            return;
        }
        // A fresh object is built per call, so nothing is shared between events.
        JSONObject properties = new JSONObject();
        try {
            properties.put("messageType", "eventLog");
            properties.put("eventType", eventId);
            properties.put("sessionId", SPTrackInfoManager.getInstance().getGlobalSessionId());
            // The moment addEvent runs, in milliseconds since the epoch.
            properties.put("track_time", System.currentTimeMillis());
            // With null values, as for the login counts, the record has no properties key at all
            // rather than an empty object.
            if (values != null) {
                properties.put("properties", new JSONObject(values));
            }
        } catch (JSONException e) {
            SPLog.w("TRACK", e);
            return;
        }
        // The level is passed through unchanged; the fixed helpers use 1 or 3, and addAdvert
        // passes on whatever its caller gives.
        SPTrackDataApi.sharedInstance(context).addTrackEvent(level, properties);
    }

    /**
     * The named values of an event, given as name, value, name, value, ...
     */
    private static Map<String, String> values(String... namesAndValues) {
        Map<String, String> map = new HashMap<>();
        // Pairs are read two at a time, so the argument count must be even, and a later repeat of
        // a name replaces the earlier value, e.g. ("a","1","a","2") gives {a=2}.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }

    public static void addDopay(Context context, Map<String, String> values) {
        // The caller's map goes in as it is, at level 3.
        addEvent(context, "doPay", values, 3);
    }

    public static void catDepositResult(Context context, SPBaseNetResponse response) {
        addResult(context, "depositResult", response);
    }

    public static void catWithdrawResult(Context context, SPBaseNetResponse response) {
        addResult(context, "withdrawResult", response);
    }

    public static void catTransferResult(Context context, SPBaseNetResponse response) {
        addResult(context, "transferResult", response);
    }

    private static void addResult(Context context, String eventId, SPBaseNetResponse response) {
        // A null response still records the event, with an empty properties object.
        Map<String, String> map = new HashMap<>();
        if (response != null) {
            map.put("resultCode", response.resultCode);
            map.put("resultMessage", response.resultMessage);
        }
        // Results of deposit, withdraw and transfer all go at level 1.
        addEvent(context, eventId, map, 1);
    }

    /**
     * Event id and level both come from the caller; the five values are stored under fixed names.
     */
    public static void addAdvert(Context context, String event, String advertId, String imgUrl, String linkUrl, String contentId, String contentName, int level) {
        addEvent(context, event, values(
                "advertId", advertId,
                "imgUrl", imgUrl,
                "linkUrl", linkUrl,
                "contentId", contentId,
                "contentName", contentName), level);
    }

    /**
     * Request and response times are stored as decimal strings, e.g. 1500 becomes "1500", in
     * whatever unit the caller passes.
     */
    public static void addAdvertDetailReq(Context context, String adCodeId, long reqTime, long respTime, String imgUrl, String landingUrl, String adCode, String contentId, String contentName, String err) {
        addEvent(context, "advertDetailReq", values(
                "adCodeId", adCodeId,
                "reqTime", String.valueOf(reqTime),
                "respTime", String.valueOf(respTime),
                "imgUrl", imgUrl,
                "landingUrl", landingUrl,
                "adCode", adCode,
                "contentId", contentId,
                "contentName", contentName,
                "err", err), 3);
    }

    public static void addAdvertLoadFail(Context context, String advertId, String imgUrl, String linkUrl, String adCode) {
        addEvent(context, "advertLoadFail", values(
                "advertId", advertId,
                "imgUrl", imgUrl,
                "linkUrl", linkUrl,
                "adCode", adCode), 3);
    }

    /**
     * The start and end times go in as decimal strings, like the other time fields.
     */
    public static void addAdvertPicDownload(Context context, String advertId, long startTime, long endTime, String imgUrl, String linkUrl, String adCode, String contentId, String contentName) {
        addEvent(context, "advertPicDownload", values(
                "advertId", advertId,
                "startTime", String.valueOf(startTime),
                "endTime", String.valueOf(endTime),
                "imgUrl", imgUrl,
                "linkUrl", linkUrl,
                "adCode", adCode,
                "contentId", contentId,
                "contentName", contentName), 3);
    }

    public static void addAdvertReq(Context context, String adCodeId, String adCode) {
        addEvent(context, "advertReq", values("adCodeId", adCodeId, "adCode", adCode), 3);
    }

    public static void addAdvertResp(Context context, String adCodeId, String resultCode, String errorCodeDes, String adCode) {
        addEvent(context, "advertResp", values(
                "adCodeId", adCodeId,
                "resultCode", resultCode,
                "errorCodeDes", errorCodeDes,
                "adCode", adCode), 3);
    }

    public static void addAdvertShowFail(Context context, String advertId, String showPosition, String imgUrl, String landingUrl, String adCode) {
        addEvent(context, "advertShowFail", values(
                "advertId", advertId,
                "showPosition", showPosition,
                "imgUrl", imgUrl,
                "landingUrl", landingUrl,
                "adCode", adCode), 3);
    }

    /**
     * Records only timings and the error text; no advert id is stored for the switch request.
     */
    public static void addAdvertSwitchReq(Context context, long reqTime, long respTime, String err) {
        addEvent(context, "advertSwitchReq", values(
                "reqTime", String.valueOf(reqTime),
                "respTime", String.valueOf(respTime),
                "err", err), 3);
    }

    /**
     * Both overloads record the same buttonClick event at level 1; the longer one adds iconUrl and
     * pushKey.
     */
    public static void addButtonEvent(Context context, String elementName, String orderBy, String position) {
        addEvent(context, "buttonClick", values(
                "elementName", elementName,
                "orderBy", orderBy,
                "position", position), 1);
    }

    public static void addButtonEvent(Context context, String elementName, String orderBy, String position, String iconUrl, String pushKey) {
        addEvent(context, "buttonClick", values(
                "elementName", elementName,
                "orderBy", orderBy,
                "position", position,
                "iconUrl", iconUrl,
                "pushKey", pushKey), 1);
    }

    /**
     * All ten values already arrive as strings, counts and amounts included, so no conversion
     * happens here.
     */
    public static void addCancelpay(Context context, String mchId, String outTradeNo, String prepayId, String origOrderAmount, String discountAmount, String pwdCount, String isCancel, String code, String message, String reason) {
        addEvent(context, "cancelPay", values(
                "mchId", mchId,
                "outTradeNo", outTradeNo,
                "prepayId", prepayId,
                "origOrderAmount", origOrderAmount,
                "discountAmount", discountAmount,
                "pwdCount", pwdCount,
                "isCancel", isCancel,
                "code", code,
                "message", message,
                "reason", reason), 3);
    }

    /**
     * The caller names the event; this and addinterceptAdClick differ only in that this one also
     * stores showTime.
     */
    public static void addEnterAdvert(Context context, String event, String advertId, String srcUrl, String linkUrl, String showTime, String adCode, String contentId, String contentName) {
        addEvent(context, event, values(
                "advertId", advertId,
                "srcUrl", srcUrl,
                "linkUrl", linkUrl,
                "showTime", showTime,
                "adCode", adCode,
                "contentId", contentId,
                "contentName", contentName), 3);
    }

    /**
     * The caller supplies the event id; code and message go at level 1.
     */
    public static void addErrorException(Context context, String event, String code, String message) {
        addEvent(context, event, values("code", code, "message", message), 1);
    }

    /**
     * Start and result times become decimal strings; the status is stored as given.
     */
    public static void addIknowStatus(Context context, long startTime, long resultTime, String resultStatus) {
        addEvent(context, "iknowStatus", values(
                "startTime", String.valueOf(startTime),
                "resultTime", String.valueOf(resultTime),
                "resultStatus", resultStatus), 3);
    }

    /**
     * Here the time arrives as a string, unlike the long times of the advert events.
     */
    public static void addLoadingNative(Context context, String time, String outTradeNo, String mchId) {
        addEvent(context, "loadingNative", values("time", time, "outTradeNo", outTradeNo, "mchId", mchId), 3);
    }

    public static void addinterceptAdClick(Context context, String event, String advertId, String srcUrl, String linkUrl, String adCode, String contentId, String contentName) {
        addEvent(context, event, values(
                "advertId", advertId,
                "srcUrl", srcUrl,
                "linkUrl", linkUrl,
                "adCode", adCode,
                "contentId", contentId,
                "contentName", contentName), 3);
    }

    public static void addmerchantData(Context context, String prepayId) {
        addEvent(context, "merchantData", values("prepayId", prepayId), 3);
    }

    /**
     * Unlike the buttonClick helpers, it stores subTitle where the longer overload stores pushKey.
     */
    public static void catButtonShow(Context context, String elementName, String orderBy, String position, String iconUrl, String subTitle) {
        addEvent(context, "buttonShow", values(
                "elementName", elementName,
                "orderBy", orderBy,
                "position", position,
                "iconUrl", iconUrl,
                "subTitle", subTitle), 1);
    }

    public static void catHomePageUV(Context context, String source, String type) {
        addEvent(context, "homePageUV", values("source", source, "type", type), 1);
    }

    /**
     * No values, so the record carries only the common fields.
     */
    public static void catLoginUserCount(Context context) {
        addEvent(context, "loginUserCount", null, 1);
    }

    public static void catNoLoginUserCount(Context context) {
        addEvent(context, "noLoginUserCount", null, 1);
    }

    public static void catSplitFlow(Context context, String flow) {
        addEvent(context, "splitFlow", values("flow", flow), 1);
    }

    public static void ocrButtonClickDot(Context context, String button, String action) {
        addEvent(context, "ocrButtonClick", values("button", button, "action", action), 1);
    }

    /**
     * Level 3, with the time passed in by the caller as a string.
     */
    public static void showCashier(Context context, String time, String outTradeNo, String mchId, String pageName, String nativeType) {
        addEvent(context, "showCashier", values(
                "time", time,
                "outTradeNo", outTradeNo,
                "mchId", mchId,
                "pageName", pageName,
                "nativeType", nativeType), 3);
    }
}
