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
        if (!SPTrackInfoManager.getInstance().isTrackInitialized()) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("messageType", "eventLog");
            properties.put("eventType", eventId);
            properties.put("sessionId", SPTrackInfoManager.getInstance().getGlobalSessionId());
            properties.put("track_time", System.currentTimeMillis());
            if (values != null) {
                properties.put("properties", new JSONObject(values));
            }
        } catch (JSONException e) {
            SPLog.w("TRACK", e);
            return;
        }
        SPTrackDataApi.sharedInstance(context).addTrackEvent(level, properties);
    }

    public static void addDopay(Context context, Map<String, String> values) {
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
        Map<String, String> map = new HashMap<>();
        if (response != null) {
            map.put("resultCode", response.resultCode);
            map.put("resultMessage", response.resultMessage);
        }
        addEvent(context, eventId, map, 1);
    }

    public static void addAdvert(Context context, String event, String advertId, String imgUrl, String linkUrl, String contentId, String contentName, int level) {
        Map<String, String> map = new HashMap<>();
        map.put("advertId", advertId);
        map.put("imgUrl", imgUrl);
        map.put("linkUrl", linkUrl);
        map.put("contentId", contentId);
        map.put("contentName", contentName);
        addEvent(context, event, map, level);
    }

    public static void addAdvertDetailReq(Context context, String adCodeId, long reqTime, long respTime, String imgUrl, String landingUrl, String adCode, String contentId, String contentName, String err) {
        Map<String, String> map = new HashMap<>();
        map.put("adCodeId", adCodeId);
        map.put("reqTime", String.valueOf(reqTime));
        map.put("respTime", String.valueOf(respTime));
        map.put("imgUrl", imgUrl);
        map.put("landingUrl", landingUrl);
        map.put("adCode", adCode);
        map.put("contentId", contentId);
        map.put("contentName", contentName);
        map.put("err", err);
        addEvent(context, "advertDetailReq", map, 3);
    }

    public static void addAdvertLoadFail(Context context, String advertId, String imgUrl, String linkUrl, String adCode) {
        Map<String, String> map = new HashMap<>();
        map.put("advertId", advertId);
        map.put("imgUrl", imgUrl);
        map.put("linkUrl", linkUrl);
        map.put("adCode", adCode);
        addEvent(context, "advertLoadFail", map, 3);
    }

    public static void addAdvertPicDownload(Context context, String advertId, long startTime, long endTime, String imgUrl, String linkUrl, String adCode, String contentId, String contentName) {
        Map<String, String> map = new HashMap<>();
        map.put("advertId", advertId);
        map.put("startTime", String.valueOf(startTime));
        map.put("endTime", String.valueOf(endTime));
        map.put("imgUrl", imgUrl);
        map.put("linkUrl", linkUrl);
        map.put("adCode", adCode);
        map.put("contentId", contentId);
        map.put("contentName", contentName);
        addEvent(context, "advertPicDownload", map, 3);
    }

    public static void addAdvertReq(Context context, String adCodeId, String adCode) {
        Map<String, String> map = new HashMap<>();
        map.put("adCodeId", adCodeId);
        map.put("adCode", adCode);
        addEvent(context, "advertReq", map, 3);
    }

    public static void addAdvertResp(Context context, String adCodeId, String resultCode, String errorCodeDes, String adCode) {
        Map<String, String> map = new HashMap<>();
        map.put("adCodeId", adCodeId);
        map.put("resultCode", resultCode);
        map.put("errorCodeDes", errorCodeDes);
        map.put("adCode", adCode);
        addEvent(context, "advertResp", map, 3);
    }

    public static void addAdvertShowFail(Context context, String advertId, String showPosition, String imgUrl, String landingUrl, String adCode) {
        Map<String, String> map = new HashMap<>();
        map.put("advertId", advertId);
        map.put("showPosition", showPosition);
        map.put("imgUrl", imgUrl);
        map.put("landingUrl", landingUrl);
        map.put("adCode", adCode);
        addEvent(context, "advertShowFail", map, 3);
    }

    public static void addAdvertSwitchReq(Context context, long reqTime, long respTime, String err) {
        Map<String, String> map = new HashMap<>();
        map.put("reqTime", String.valueOf(reqTime));
        map.put("respTime", String.valueOf(respTime));
        map.put("err", err);
        addEvent(context, "advertSwitchReq", map, 3);
    }

    public static void addButtonEvent(Context context, String elementName, String orderBy, String position) {
        Map<String, String> map = new HashMap<>();
        map.put("elementName", elementName);
        map.put("orderBy", orderBy);
        map.put("position", position);
        addEvent(context, "buttonClick", map, 1);
    }

    public static void addButtonEvent(Context context, String elementName, String orderBy, String position, String iconUrl, String pushKey) {
        Map<String, String> map = new HashMap<>();
        map.put("elementName", elementName);
        map.put("orderBy", orderBy);
        map.put("position", position);
        map.put("iconUrl", iconUrl);
        map.put("pushKey", pushKey);
        addEvent(context, "buttonClick", map, 1);
    }

    public static void addCancelpay(Context context, String mchId, String outTradeNo, String prepayId, String origOrderAmount, String discountAmount, String pwdCount, String isCancel, String code, String message, String reason) {
        Map<String, String> map = new HashMap<>();
        map.put("mchId", mchId);
        map.put("outTradeNo", outTradeNo);
        map.put("prepayId", prepayId);
        map.put("origOrderAmount", origOrderAmount);
        map.put("discountAmount", discountAmount);
        map.put("pwdCount", pwdCount);
        map.put("isCancel", isCancel);
        map.put("code", code);
        map.put("message", message);
        map.put("reason", reason);
        addEvent(context, "cancelPay", map, 3);
    }

    public static void addEnterAdvert(Context context, String event, String advertId, String srcUrl, String linkUrl, String showTime, String adCode, String contentId, String contentName) {
        Map<String, String> map = new HashMap<>();
        map.put("advertId", advertId);
        map.put("srcUrl", srcUrl);
        map.put("linkUrl", linkUrl);
        map.put("showTime", showTime);
        map.put("adCode", adCode);
        map.put("contentId", contentId);
        map.put("contentName", contentName);
        addEvent(context, event, map, 3);
    }

    public static void addErrorException(Context context, String event, String code, String message) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("message", message);
        addEvent(context, event, map, 1);
    }

    public static void addIknowStatus(Context context, long startTime, long resultTime, String resultStatus) {
        Map<String, String> map = new HashMap<>();
        map.put("startTime", String.valueOf(startTime));
        map.put("resultTime", String.valueOf(resultTime));
        map.put("resultStatus", resultStatus);
        addEvent(context, "iknowStatus", map, 3);
    }

    public static void addLoadingNative(Context context, String time, String outTradeNo, String mchId) {
        Map<String, String> map = new HashMap<>();
        map.put("time", time);
        map.put("outTradeNo", outTradeNo);
        map.put("mchId", mchId);
        addEvent(context, "loadingNative", map, 3);
    }

    public static void addinterceptAdClick(Context context, String event, String advertId, String srcUrl, String linkUrl, String adCode, String contentId, String contentName) {
        Map<String, String> map = new HashMap<>();
        map.put("advertId", advertId);
        map.put("srcUrl", srcUrl);
        map.put("linkUrl", linkUrl);
        map.put("adCode", adCode);
        map.put("contentId", contentId);
        map.put("contentName", contentName);
        addEvent(context, event, map, 3);
    }

    public static void addmerchantData(Context context, String prepayId) {
        Map<String, String> map = new HashMap<>();
        map.put("prepayId", prepayId);
        addEvent(context, "merchantData", map, 3);
    }

    public static void catButtonShow(Context context, String elementName, String orderBy, String position, String iconUrl, String subTitle) {
        Map<String, String> map = new HashMap<>();
        map.put("elementName", elementName);
        map.put("orderBy", orderBy);
        map.put("position", position);
        map.put("iconUrl", iconUrl);
        map.put("subTitle", subTitle);
        addEvent(context, "buttonShow", map, 1);
    }

    public static void catHomePageUV(Context context, String source, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("source", source);
        map.put("type", type);
        addEvent(context, "homePageUV", map, 1);
    }

    public static void catLoginUserCount(Context context) {
        addEvent(context, "loginUserCount", null, 1);
    }

    public static void catNoLoginUserCount(Context context) {
        addEvent(context, "noLoginUserCount", null, 1);
    }

    public static void catSplitFlow(Context context, String flow) {
        Map<String, String> map = new HashMap<>();
        map.put("flow", flow);
        addEvent(context, "splitFlow", map, 1);
    }

    public static void ocrButtonClickDot(Context context, String button, String action) {
        Map<String, String> map = new HashMap<>();
        map.put("button", button);
        map.put("action", action);
        addEvent(context, "ocrButtonClick", map, 1);
    }

    public static void showCashier(Context context, String time, String outTradeNo, String mchId, String pageName, String nativeType) {
        Map<String, String> map = new HashMap<>();
        map.put("time", time);
        map.put("outTradeNo", outTradeNo);
        map.put("mchId", mchId);
        map.put("pageName", pageName);
        map.put("nativeType", nativeType);
        addEvent(context, "showCashier", map, 3);
    }
}
