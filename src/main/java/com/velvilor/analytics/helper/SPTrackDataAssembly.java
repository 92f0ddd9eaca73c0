/*
 * Turns page-lifecycle and click tracking inputs into JSON events and hands them to SPTrackDataApi
 * for local storage. Each public entry point that does work returns at once unless
 * SPTrackInfoManager reports tracking initialized. Page creation produces a contextLog PageContext
 * event carrying app and device commonInfo, page appearance produces an eventLog PageAppear event,
 * and a click produces a ControlClick event only when SPTrackConfigHelper has a matching config.
 * Input keys with the track_ prefix are copied under shorter output names such as pageId and
 * pageSession.
 */
package com.velvilor.analytics.helper;

import android.os.Build;

import com.velvilor.analytics.bean.SPTrackItem;
import com.velvilor.analytics.manager.SPTrackDataApi;
import com.velvilor.analytics.manager.SPTrackInfoManager;
import com.velvilor.core.appertizers.SPLog;
import com.velvilor.core.util.SPAppUtil;
import com.velvilor.core.util.SPDeviceUtil;
import com.velvilor.core.util.SPDisplayUtil;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件数据组装工具类
 */
public class SPTrackDataAssembly {

    /**
     * 页面创建
     */
    public static void trackActivityCreate(JSONObject trackPropertyJson) {
        if (!SPTrackInfoManager.getInstance().isTrackInitialized()) {
            return;
        }
        // Creation of an activity or fragment view is recorded as a page context event, not as an
        // appearance.
        trackPageContextEvent(trackPropertyJson);
    }

    public static void trackFragmentViewCreated(JSONObject trackPropertyJson) {
        if (!SPTrackInfoManager.getInstance().isTrackInitialized()) {
            return;
        }
        trackPageContextEvent(trackPropertyJson);
    }

    /**
     * 页面曝光
     */
    public static void trackActivityStart(JSONObject trackPropertyJson) {
        if (!SPTrackInfoManager.getInstance().isTrackInitialized()) {
            return;
        }

        // Appearance reuses the shared base fields and only adds eventType; it is stored at upload
        // level 1 with no config lookup.
        JSONObject properties = getGenericEventBaseProperties(trackPropertyJson);
        addJSONItem(properties, "eventType", "PageAppear");
        saveToLocalStore(1, properties);
    }

    /**
     * 页面曝光
     */
    public static void trackFragmentAppViewScreen(JSONObject trackPropertyJson) {
        if (!SPTrackInfoManager.getInstance().isTrackInitialized()) {
            return;
        }

        JSONObject properties = getGenericEventBaseProperties(trackPropertyJson);
        addJSONItem(properties, "eventType", "PageAppear");
        // Builds the same fields as trackActivityStart, so activity and fragment appearances
        // cannot be told apart by event content.
        saveToLocalStore(1, properties);
    }

    /**
     * 页面注销
     */
    public static void trackActivityStop(JSONObject trackPropertyJson) {
    }

    /**
     * 记录所有前台控件的点击事件
     * 当不添加到SPTrackConfigHelper中时,不会采集点击事件信息
     */
    public static void trackViewOnClick(JSONObject trackPropertyJson) {
        if (!SPTrackInfoManager.getInstance().isTrackInitialized()) {
            return;
        }

        // Element fields go into a nested properties object; a missing element key becomes an
        // empty string, since optString returns "" for absent keys and putOpt keeps empty strings.
        JSONObject clickProperties = new JSONObject();
        addJSONItem(clickProperties, "elementId", trackPropertyJson.optString("track_element_id"));
        addJSONItem(clickProperties, "elementType", trackPropertyJson.optString("track_element_type"));
        addJSONItem(clickProperties, "elementContent", trackPropertyJson.optString("track_element_content"));

        // -1 marks an absent or non-numeric position; only values >= 0 are written, so a position
        // of 0 is kept while a missing one leaves elementPosition out entirely.
        int element_position = trackPropertyJson.optInt("track_element_position", -1);
        if (element_position >= 0)
            addJSONItem(clickProperties, "elementPosition", element_position);

        JSONObject properties = getGenericEventBaseProperties(trackPropertyJson);
        String pageId = properties.optString("pageId");
        String widgetId = trackPropertyJson.optString("track_element_id");
        // The lookup uses the pageId already copied from track_screen_name and the raw element id;
        // the matched item's uploadLevel sets the storage level instead of the fixed 1 used by
        // page events.
        SPTrackItem trackConfig = SPTrackConfigHelper.getMatchedTrackConfig(pageId, widgetId, "ControlClick");
        if (trackConfig != null) {
            addJSONItem(properties, "eventType", "ControlClick");
            addJSONItem(properties, "properties", clickProperties);
            saveToLocalStore(trackConfig.uploadLevel, properties);
        } else {
            // Without a matching config the click is only logged and nothing is stored.
            SPLog.w("TRACK", String.format(Locale.CHINA, "Click event not match(pageId-widgetId):[%s]-[%s]", pageId, widgetId));
        }
    }

    /**
     * 弹框
     */
    public static void trackDialog(JSONObject trackPropertyJson) {
    }

    /**
     * 页面上下文事件
     * 记录页面创建的事件和一些通用属性
     */
    private static void trackPageContextEvent(JSONObject trackPropertyJson) {
        // Differs from getGenericEventBaseProperties by messageType contextLog, the extra pageRef
        // field and the commonInfo block; a missing track_page_instance_hashcode yields
        // pageSession 0 through optInt.
        final JSONObject pageContextJson = new JSONObject();
        addJSONItem(pageContextJson, "messageType", "contextLog");
        addJSONItem(pageContextJson, "eventType", "PageContext");
        addJSONItem(pageContextJson, "sessionId", SPTrackInfoManager.getInstance().getGlobalSessionId());
        addJSONItem(pageContextJson, "pageId", trackPropertyJson.optString("track_screen_name"));
        addJSONItem(pageContextJson, "pageSession", trackPropertyJson.optInt("track_page_instance_hashcode"));
        addJSONItem(pageContextJson, "pageRef", trackPropertyJson.optString("track_page_reference"));
        // optJSONObject returns null for a missing or non-object value, and putOpt then omits
        // bizExtraProps.
        addJSONItem(pageContextJson, "bizExtraProps", trackPropertyJson.optJSONObject("track_page_biz_extras"));
        addJSONItem(pageContextJson, "track_time", System.currentTimeMillis());
        addJSONItem(pageContextJson, "commonInfo", getPageContextCommonProperties());
        saveToLocalStore(1, pageContextJson);
    }

    /**
     * 保存数据到本地
     */
    private static void saveToLocalStore(int uploadLevel, JSONObject properties) {
        // Checked again so no event reaches SPTrackDataApi while tracking is off, whichever caller
        // gets here.
        if (!SPTrackInfoManager.getInstance().isTrackInitialized()) {
            return;
        }
        if (properties != null) {
            try {
                // toString(4) pretty-prints with a four-space indent for the debug log; if it
                // throws JSONException, addTrackEvent is skipped as well and the event is dropped.
                SPLog.d("TRACK", properties.toString(4));
                SPTrackDataApi.sharedInstance(SPTrackInfoManager.getInstance().getApplicationContext()).addTrackEvent(uploadLevel, properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取所有事件的基本属性
     */
    private static JSONObject getGenericEventBaseProperties(JSONObject trackPropertyJson) {
        JSONObject properties = new JSONObject();
        addJSONItem(properties, "messageType", "eventLog");
        addJSONItem(properties, "sessionId", SPTrackInfoManager.getInstance().getGlobalSessionId());
        addJSONItem(properties, "pageId", trackPropertyJson.optString("track_screen_name"));
        addJSONItem(properties, "pageSession", trackPropertyJson.optInt("track_page_instance_hashcode"));
        addJSONItem(properties, "bizExtraProps", trackPropertyJson.optJSONObject("track_page_biz_extras"));
        // track_time is the assembly time in epoch milliseconds, not a value from the input.
        addJSONItem(properties, "track_time", System.currentTimeMillis());
        return properties;
    }

    /**
     * 获取页面上下文事件的共通信息字段
     */
    private static JSONObject getPageContextCommonProperties() {
        JSONObject commonInfoJson = new JSONObject();
        // Every getter is called again for each page context event; with no provider set, the
        // fallback proxy returns null for its getters and putOpt leaves those keys out.
        addJSONItem(commonInfoJson, "appId", SPTrackInfoManager.getInstance().getTrackOption().appId);
        addJSONItem(commonInfoJson, "appletId", SPTrackInfoManager.getInstance().getTrackOption().appletId);
        addJSONItem(commonInfoJson, "appChannel", SPTrackInfoManager.getInstance().getTrackInfoProvider().getChannel());
        addJSONItem(commonInfoJson, "dhid", SPTrackInfoManager.getInstance().getTrackInfoProvider().getDhid());
        addJSONItem(commonInfoJson, "oneid", SPTrackInfoManager.getInstance().getTrackInfoProvider().getOneId());
        addJSONItem(commonInfoJson, "netType", SPDeviceUtil.getNetworkStateDesc());
        addJSONItem(commonInfoJson, "os", "android");
        addJSONItem(commonInfoJson, "platform", "android");
        addJSONItem(commonInfoJson, "appVersionName", SPAppUtil.getAppVersionName());
        addJSONItem(commonInfoJson, "appVersionCode", SPAppUtil.getAppVersionCode());
        addJSONItem(commonInfoJson, "imei", SPTrackInfoManager.getInstance().getTrackInfoProvider().getIMEI());
        addJSONItem(commonInfoJson, "imsi", SPTrackInfoManager.getInstance().getTrackInfoProvider().getIMSI());
        addJSONItem(commonInfoJson, "osVersion", Build.VERSION.RELEASE);
        addJSONItem(commonInfoJson, "sdkVersion", SPTrackInfoManager.getInstance().getTrackOption().sdkVersion);
        addJSONItem(commonInfoJson, "northLat", SPTrackInfoManager.getInstance().getTrackInfoProvider().getLatitude());
        addJSONItem(commonInfoJson, "eastLng", SPTrackInfoManager.getInstance().getTrackInfoProvider().getLongitude());
        addJSONItem(commonInfoJson, "deviceBrand", Build.BRAND);
        addJSONItem(commonInfoJson, "deviceModel", Build.MODEL);
        addJSONItem(commonInfoJson, "mac", SPTrackInfoManager.getInstance().getTrackInfoProvider().getMacAddress());
        addJSONItem(commonInfoJson, "androidId", SPTrackInfoManager.getInstance().getTrackInfoProvider().getAndroidId());
        // Formatted as width*height, e.g. a width of 1080 and height of 2340 give "1080*2340".
        addJSONItem(commonInfoJson, "deviceWidthHeight", String.format(Locale.CHINA, "%d*%d", SPDisplayUtil.getScreenWidth(), SPDisplayUtil.getScreenHeight()));
        // The operator name is derived from the provider's IMSI, which is fetched a second time
        // here.
        addJSONItem(commonInfoJson, "operator", SPDeviceUtil.getOperatorName(SPTrackInfoManager.getInstance().getTrackInfoProvider().getIMSI()));
        addJSONItem(commonInfoJson, "uhid", SPTrackInfoManager.getInstance().getTrackInfoProvider().getUhid());
        addJSONItem(commonInfoJson, "memberId", SPTrackInfoManager.getInstance().getTrackInfoProvider().getMemberId());
        return commonInfoJson;
    }

    private static void addJSONItem(JSONObject jsonObject, String key, Object value) {
        try {
            // putOpt skips a null key or value, which is how absent optional fields are dropped; a
            // JSONException, such as for a non-finite number, is printed and that field skipped so
            // assembly continues.
            jsonObject.putOpt(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
