/*
 * Shared home page actions: starting an analytics session off the caller's thread, reading source
 * and channel values out of JSON strings, answering a web callback when the wifi home action
 * arrives, and opening a grid sub app. Opening goes through skipSubApps, which may first show a
 * notice dialog, then homeSubAppsSkip, which records a first-click time for the app and picks a
 * web, native or applet launcher by subAppType. The first-click time is kept in SPAdvertCache
 * under the app id plus a fixed suffix, the same key SPHomeCatManager reads when reporting clicks.
 */
package com.velvilor.wallet.home.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.velvilor.core.appertizers.SPLog;
import com.velvilor.core.other.SPContextProvider;
import com.velvilor.core.other.SPThreadPoolManager;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.config.SPConstants;
import com.velvilor.wallet.bizbase.hybrid.util.SPHybridUtil;
import com.velvilor.wallet.bizbase.hybrid.util.SPWebUtil;
import com.velvilor.wallet.bizbase.other.SPHostAppServiceProxy;
import com.velvilor.wallet.bizbase.store.SPStoreFactory;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;
import com.velvilor.wallet.framework.analysis_tool.SPHideDotUtil;
import com.velvilor.wallet.framework.widget.SPAlertDialog;
import com.velvilor.wallet.home.adapter.SPRecyclerGridAdapter;
import com.velvilor.wallet.home.advert.util.SPAdvertCache;
import com.velvilor.wallet.home.bean.SPHomeEntryType;
import com.velvilor.wallet.home.bean.SPSubApp;
import com.velvilor.wallet.home.config.SPBizMainConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class SPHomeCommonHelper {
    public static final String HOME_HEAD_TIME_KEY = "HOME_HEAD_TIME_KEY";
    public static final String HOME_HEAD_FILE_NAME = "head_data_";
    public static final String HOME_GRID_TIME_KEY = "HOME_GRID_TIME_KEY";
    public static final String HOME_GRID_FILE_NAME = "grid_data_";

    /**
     * 创建session
     *
     * @param context
     * @param from    来源  （dotEntryType）。
     * @param channel 渠道来源（dotEntryType）。
     */
    public static void createNewSession(final Context context, final String from, final String channel) {
        // Runs on the thread pool and logs any exception, so a failing session setup never reaches
        // the caller.
        SPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SPHideDotUtil.createNewSession(context, from, channel);
                } catch (Exception e) {
                    SPLog.w("Exception", e);
                }
            }
        });
    }

    /**
     * 解析source
     *
     * @param sourceContent
     * @return
     */
    public static String parseSource(String sourceContent) {
        // Falls back to the OWN entry type when the input is empty, is not valid JSON or has no
        // source key; for example {"source":"push"} yields push, while {"x":1} yields the OWN
        // type.
        String source = SPHomeEntryType.OWN.getType();
        if (TextUtils.isEmpty(sourceContent)) {
            return source;
        }
        try {
            JSONObject jsonObject = new JSONObject(sourceContent);
            if (jsonObject.has("source")) {
                source = jsonObject.getString("source");
            }
        } catch (JSONException e) {
            SPLog.w("JSONException", e);
        }
        return source;
    }

    /**
     * 解析channel
     *
     * @param channelContent
     * @return
     */
    public static String parseChannel(String channelContent) {
        // Follows the same fallback rules as parseSource but reads the channel key.
        String channel = SPHomeEntryType.OWN.getType();
        if (TextUtils.isEmpty(channelContent)) {
            return channel;
        }
        try {
            JSONObject jsonObject = new JSONObject(channelContent);
            if (jsonObject.has("channel")) {
                channel = jsonObject.getString("channel");
            }
        } catch (JSONException e) {
            SPLog.w("JSONException", e);
        }
        return channel;
    }

    /**
     * 关闭Wifi联网浏览器
     *
     * @param intent
     */
    public static void closeWifiBrowser(Intent intent) {
        if (intent != null) {
            // Only the wifi home action with the skip-home callback is answered; a missing data
            // extra is sent as an empty string.
            if (SPConstants.WIFI_HOME_ACTION.equals(intent.getAction())) {
                String data = intent.getStringExtra("data");
                String callback = intent.getStringExtra("callback");
                if (!TextUtils.isEmpty(callback) && SPBizMainConstants.H5_CALLBACK_SKIP_HOME.equals(callback)) {
                    sendPayResultMsg2Web(TextUtils.isEmpty(data) ? "" : data, callback);
                }
            }

        }
    }

    private static void sendPayResultMsg2Web(String data, String callback) {
        // Message.obtain takes a pooled Message; data and callback travel in a Bundle set as obj,
        // and the proxy hands the message to the web side.
        Message msg_web = Message.obtain();
        msg_web.what = 128801;
        Bundle args_web = new Bundle();
        args_web.putString("data", data);
        args_web.putString("callback", callback);
        msg_web.obj = args_web;
        SPHostAppServiceProxy.getInstance().dispatchWebMessage(msg_web);
    }

    /**
     * 错误提示处理跳转
     *
     * @param activity
     * @param subApp
     */
    public static void skipSubApps(final SPBaseActivity activity, final SPSubApp subApp, final SPRecyclerGridAdapter adapter) {
        String value = SPStoreFactory.globalStore().get("noDuty_" + subApp.name);
        // The dialog shows only when the app is marked noDuty "1", names a company, and the flag
        // stored under noDuty_ plus the app name is "1". Confirming stores "0" and calls
        // skipSubApps again, which now fails this check and opens the app, so later taps skip the
        // dialog while the flag stays "0".
        if (!TextUtils.isEmpty(subApp.noDuty) && "1".equals(subApp.noDuty) && !TextUtils.isEmpty(subApp.noDutyCompany) && "1".equals(value)) {
            activity.alert(SPContextProvider.getInstance().getApplication().getString(R.string.wifipay_home_info_no_duty_title), SPContextProvider.getInstance().getApplication().getString(R.string.wifipay_home_info_no_duty_message, subApp.noDutyCompany), SPContextProvider.getInstance().getApplication().getString(R.string.wifipay_alert_btn_i_know), new SPAlertDialog.onPositiveListener() {
                @Override
                public void onPositive() {
                    SPStoreFactory.globalStore().set("noDuty_" + subApp.name, "0");
                    skipSubApps(activity, subApp, adapter);
                }
            }, null, null, true);
        } else {
            homeSubAppsSkip(activity, subApp, adapter);
        }
    }

    /**
     * 服务(subApp model)点击跳转
     *
     * @param subApp
     */
    private static void homeSubAppsSkip(SPBaseActivity activity, SPSubApp subApp, SPRecyclerGridAdapter adapter) {
        // A null subApp or an empty subAppTypeUrl opens nothing and records no time.
        if (subApp != null) {
            if (TextUtils.isEmpty(subApp.subAppTypeUrl)) {
                return;
            } else {
                // On the first click, when no time is stored for this app, the current time is
                // saved and the whole grid adapter is refreshed so it redraws with that state.
                if (TextUtils.isEmpty(SPAdvertCache.getTime(subApp.id + "home5.0.3"))) {
                    SPAdvertCache.saveTime(subApp.id + "home5.0.3", System.currentTimeMillis());
                    adapter.notifyDataSetChanged();
                }
            }

            // subAppType chooses the launcher; any other type does nothing beyond recording the
            // time.
            if (SPBizMainConstants.SUBAPPTYPEWEB.equals(subApp.subAppType)) {
                startWeb(activity, subApp);
            } else if (SPBizMainConstants.SUBAPPTYPENATIVE_VIEW.equals(subApp.subAppType)) {
                startNativeView(activity, subApp);
            } else if (SPBizMainConstants.SUBAPPTYPE_APPLET.equals(subApp.subAppType)) {
                startApplet(activity, subApp);
            }
        }
    }

    /**
     * 打开URL
     *
     * @param activity
     * @param subApp
     */
    private static void startWeb(SPBaseActivity activity, SPSubApp subApp) {
        // URLs starting with wifikey open as a view intent through startApplet. Otherwise, h5Type
        // WIFI_WEB picks the wifi browser and any other value picks the local browser.
        if (subApp.subAppTypeUrl.startsWith("wifikey")) {
            startApplet(activity, subApp);
        } else if (SPBizMainConstants.WIFI_WEB.equals(subApp.h5Type)) {
            SPWebUtil.startBrowser(activity, subApp.subAppTypeUrl);
        } else {
            SPWebUtil.startLocalBrowser(activity, subApp.subAppTypeUrl);
        }
    }

    private static void startNativeView(SPBaseActivity activity, SPSubApp subApp) {
        // Rewrites the old route action to the new one in place, so the SPSubApp itself keeps the
        // new URL for later clicks.
        if (subApp.subAppTypeUrl.contains(SPHybridUtil.ROUTE_NATIVE_OLD_ACTION)) {
            subApp.subAppTypeUrl = subApp.subAppTypeUrl.replace(SPHybridUtil.ROUTE_NATIVE_OLD_ACTION, SPHybridUtil.ROUTE_NATIVE_NEW_ACTION);
        }
        // The URL is used as the intent action, and the intent is limited to this app's package;
        // if no activity matches, the exception is logged and nothing opens.
        Intent wv = new Intent(subApp.subAppTypeUrl);
        wv.setPackage(SPContextProvider.getInstance().getApplication().getPackageName());
        try {
            activity.startActivity(wv);
        } catch (Exception e) {
            SPLog.w("Exception", e);
        }
    }

    private static void startApplet(SPBaseActivity activity, SPSubApp subApp) {
        try {
            // Any failure while parsing or starting the view intent is logged rather than thrown.
            Uri uri = Uri.parse(subApp.subAppTypeUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            SPLog.w("Exception", e);
        }
    }
}
