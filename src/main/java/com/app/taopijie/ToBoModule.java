/*
 * Bridges two script-callable plugin functions to SPWalletApi: one opens the wallet home screen
 * and the other starts payment for an order. Both read the same leading array slots (callback id,
 * app id, user id, user token, real-name info, environment). Both call initSdpSDk before any other
 * SDK call, so the wallet is configured with the app id, environment and auth callback first.
 * Results return to the page through JSUtil.execCallback with the callback id from slot 0.
 */
package com.app.taopijie;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.velvilor.wallet.api.SPWalletApi;
import com.velvilor.wallet.api.SPWalletInterface;
import com.velvilor.wallet.api.SPWalletParamCloud;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;

import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class ToBoModule extends StandardFeature {

    /**
     * Slot 5 must hold an integer, because getInt throws JSONException otherwise. The other slots
     * fall back to empty strings through optString.
     */
    public void PluginToWalletFunction(IWebview mIwebview, JSONArray array) throws JSONException {
        Log.e("ToBoModule", "PluginToWalletFunction");

        String callBackId = array.optString(0);

        String appId = array.optString(1);
        String uhId = array.optString(2);
        String userToken = array.optString(3);
        String realNainfo = array.optString(4);
        int environment = array.getInt(5);

        /**
         * 1.初始化聚合支付SDK信息
         */
        initSdpSDk(mIwebview.getActivity(), appId, uhId, userToken, realNainfo, environment);

        // The page callback below runs as soon as this call returns and echoes the whole input
        // array back.
        SPWalletApi.startWalletHomeForResult(mIwebview.getActivity(), 0);

        JSUtil.execCallback(mIwebview, callBackId, array, JSUtil.OK, false);
    }

    /**
     * 聚合SDK弹起支付插件调用
     */
    public void PluginToPayFunction(final IWebview webView, final JSONArray array) throws JSONException {

        Log.e("ToBoModule", "PluginToPayFunction");

        final String CallBackID = array.optString(0);
        String appId = array.optString(1);
        String uhId = array.optString(2);
        String userToken = array.optString(3);
        String realNainfo = array.optString(4);
        int environment = array.getInt(5);
        // Slot 6 holds the order as JavaScript-escaped JSON text. It is unescaped and parsed
        // below, so malformed text throws JSONException out of this method before startPay runs.
        String orderInfo = array.optString(6);

        /**
         * 1.初始化聚合支付SDK信息
         */
        initSdpSDk(webView.getActivity(), appId, uhId, userToken, realNainfo, environment);

        /**
         * 2.解析订单信息
         */
        String unescapeJSON = StringEscapeUtils.unescapeJavaScript(orderInfo);
        Log.e("ToBoModule", "orderInfo :" + unescapeJSON);
        JSONObject object = new JSONObject(unescapeJSON);
        object.put("isNeedSDPWalletResultPage", true);

        /**
         * 3.最后才会调用SDK的弹起支付界面接口
         */
        SPWalletApi.startPay(webView.getActivity(), object.toString(), true, new SPWalletInterface.SPIGenericResultCallback() {
            @Override
            public void onResponse(int i, String responseDes, Map<String, Object> extMap) {
                // Response code 0 reaches the page as the string "0" and any other code as "1".
                // Both paths show the SDK's description in a long toast and report through
                // JSUtil.OK, so the page must read the string to tell success from failure.
                if (i == 0) {
                    Toast.makeText(webView.getActivity(), responseDes, Toast.LENGTH_LONG).show();
                    JSUtil.execCallback(webView, CallBackID, "0", JSUtil.OK, false);
                    Log.e("ToBoModule", "orderInfo : 11111111111111111111111111");
                } else {
                    Toast.makeText(webView.getActivity(), responseDes, Toast.LENGTH_LONG).show();
                    JSUtil.execCallback(webView, CallBackID, "1", JSUtil.OK, false);
                    Log.e("ToBoModule", "orderInfo : 2222222222222222222");
                }
            }
        });
    }

    /**
     * Sets log output, the app id, the environment and the "blue" theme. It also registers an auth
     * callback that hands back the user id, token and real-name info captured from the caller.
     */
    private void initSdpSDk(Context context, String appId, final String UhId, final String UserToken, final String RealNainfo, int environment) {
        SPWalletApi.setLogcat(true);
        SPWalletParamCloud sdpWalletParamCloud = new SPWalletParamCloud();
        sdpWalletParamCloud.appId = appId;
        sdpWalletParamCloud.environment = environment;
        sdpWalletParamCloud.theme = "blue";
        SPWalletApi.initWallet(context, sdpWalletParamCloud, new SPWalletInterface.SPIAppAuthCallback() {

            @Override
            public String getAppUserId() {
                return UhId;
            }

            @Override
            public String getAppUserToken() {
                return UserToken;
            }

            @Override
            public Object getAppExtraProperty(String key) {
                // Only the extra_real_name_info key yields a value; any other key gets an empty
                // string, not null.
                if ("extra_real_name_info".equals(key)) {
                    return RealNainfo;
                }
                return "";
            }

            // Returns true without calling resultNotify.
            @Override
            public boolean doAppLogin(Activity context, SPWalletInterface.SPIAppLoginResultNotify resultNotify) {
                return true;
            }
        });
    }
}
