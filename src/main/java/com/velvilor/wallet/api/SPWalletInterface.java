package com.velvilor.wallet.api;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPINetResponse;

import java.util.Map;

public class SPWalletInterface {


    /**
     * Implemented by the host app; the wallet reads user identity from it and hands login to it.
     */
    public static interface SPIAppAuthCallback {
        /**
         * fetch user id
         *
         * @return: the user id of login user
         */
        String getAppUserId();

        /**
         * fetch user token
         *
         * @return: the user token of login user
         */
        String getAppUserToken();

        /**
         * fetch app extra property
         *
         * @param key: property key
         * @return
         */
        Object getAppExtraProperty(String key);

        /**
         * 处理登陆
         *
         * @param activity:activity object
         * @param appLoginResultNotify:callback object
         *
         * @return boolean result: true 表示已响应，false表示未响应
         */
        boolean doAppLogin(Activity activity, SPIAppLoginResultNotify appLoginResultNotify);
    }

    /**
     * Exactly one of these should be called per login request passed to doAppLogin.
     */
    public static interface SPIAppLoginResultNotify {
        /**
         * notify login failure
         *
         * @param errorMsg:login error msg
         */
        void loginFailed(String errorMsg);

        /**
         * notify login success
         */
        void loginSucceed();
    }

    /***
     * Description:结果回调
     */
    public static interface SPIGenericResultCallback {
        /**
         * When completed,be called.
         * @param code
         * @param msg
         */
        public void onResponse(int code, String msg, Map<String, Object> values);
    }

    /**
     * Every value is returned as a String, coordinates included, so the provider does any
     * formatting itself.
     */
    public static interface SPIAppInfoProvider {
        /**
         * get one id
         * @return
         */
        String getOneId();

        /**
         * get dhid
         * @return
         */
        String getDhid();

        /**
         * get android id
         *
         * @return
         */
        String getAndroidId();

        /**
         * get mac address
         *
         * @return
         */
        String getMacAddress();

        /**
         * get IMEI
         *
         * @return
         */
        String getIMEI();

        /**
         * get IMSI
         *
         * @return
         */
        String getIMSI();

        /**
         * get channel id
         *
         * @return
         */
        String getChannelId();

        /**
         * get longitude
         * @return
         */
        String getLongitude();

        /**
         * get latitude
         * @return
         */
        String getLatitude();
    }

    /**
     * Description:查询结果回调
     */
    public static interface SPIQueryServiceCallback<T extends SPINetResponse> {
        /**
         * 网络请求结果回调，可能是失败或者成功
         */

        public void onQueryStart();

        /**
         * Called instead of onQuerySuccess when the request fails; a query ends in one of the two.
         */
        public void onQueryFail(SPError error);

        public void onQuerySuccess(T response);
    }

    /**
     * Description:自动签约回调
     */
    public static interface  SPIWalletSignCallback  {
        /**
         * Result code and message are passed through as Strings from the signing flow, not as
         * numbers.
         */
        public void onSuccess(String resultcode, String resultMssage);

        public void onFail(String resultcode, String resultMssage);
    }

    /**
     * Host-supplied services for the wallet; the boolean results switch wallet features per host.
     */
    public static interface SPIZenmenAppService {
        public String getMapProvider();

        /**
         * Returns whether the host opened the URL itself, so the wallet can tell if it was
         * handled.
         */
        public boolean startBrowser(Context context, String url);

        public void dispatchWebMessage(Message message);

        public boolean isTaiChiEnable(String bizCode);


        public boolean isUserAgreementEnable();

        public boolean isChildModeEnable();

        public Object getZenmenExtraProperty(String key);
    }
}
