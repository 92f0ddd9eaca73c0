/*
 * Static entry points through which the host app drives the wallet. initWallet has to run first:
 * most launch methods assert SPWalletInitHelper.sWalletIsInitialized, then call
 * preCheckWalletBeforeEnter and do nothing (startPay returns false) when it fails. Browser-style
 * flows register an SPOpenWalletBrowserService in SPServiceHelper under its hashCode and launch
 * SPHybridActivity with only that hashCode, through SPAuthBridgeHelper. The remaining methods
 * inject host providers into the SPHostAppServiceProxy singleton, run typed queries, log out,
 * close wallet pages or configure logging.
 */
package com.velvilor.wallet.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.velvilor.core.appertizers.SPAssert;
import com.velvilor.core.appertizers.SPLog;
import com.velvilor.core.net.SPINetRequest;
import com.velvilor.core.net.SPINetResponse;
import com.velvilor.core.other.SPContextProvider;
import com.velvilor.wallet.auth.manager.SPWalletTaskManager;
import com.velvilor.wallet.bizbase.config.SPConstants;
import com.velvilor.wallet.bizbase.helper.SPAuthBridgeHelper;
import com.velvilor.wallet.bizbase.helper.SPHostAppHelper;
import com.velvilor.wallet.bizbase.helper.SPQueryServiceHelper;
import com.velvilor.wallet.bizbase.helper.SPUniqueBizServiceHelper;
import com.velvilor.wallet.bizbase.helper.SPWalletInitHelper;
import com.velvilor.wallet.bizbase.hybrid.SPHybridActivity;
import com.velvilor.wallet.bizbase.hybrid.service.SPOpenWalletBrowserService;
import com.velvilor.wallet.bizbase.moduleservices.SPModuleServiceManager;
import com.velvilor.wallet.bizbase.moduleservices.SPServiceHelper;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIAuthService;
import com.velvilor.wallet.bizbase.other.SPHostAppInfoHelper;
import com.velvilor.wallet.bizbase.other.SPHostAppServiceProxy;
import com.velvilor.wallet.common.walletsdk_common.bean.PreOrderRespone;
import com.velvilor.wallet.home.activity.SPRemainActivity;
import com.velvilor.wallet.home.activity.SPWalletBillActivity;

import java.util.Map;

public class SPWalletApi {

    /**
     * 初始化wallet
     *
     * @param ctx      　应用上下文对象
     * @param cb       　SPIAppAuthCallback
     * @param param    　SPBaseWalletParam
     *
     */
    public static void initWallet(Context ctx,  SPBaseWalletParam param, SPWalletInterface.SPIAppAuthCallback cb){
        // Context and param are checked before any setup runs; cb is not checked and may be null.
        SPAssert.assertTrue("Context shouldn't be null", ctx != null);
        SPAssert.assertNotNull(param);
        SPWalletInitHelper.initWallet(ctx, param);
        // Installs cb on the auth service only after SPWalletInitHelper.initWallet has run; the
        // host app's user id, token and login handling are reached through this callback.
        SPModuleServiceManager.getInstance().getAuthService().setAppLoginCallback(cb);
    }

    /**
     * 唤起钱包消费者页面
     *
     * @param act 唤起的界面
     */
    public static void startWalletHomeForResult(Activity act, int resultCode){
        // The init flag is asserted first; if the pre-check then fails, the home page is not
        // opened and the caller gets no signal.
        SPAssert.assertTrue("Please invoke SPWalletApi.initWallet() to init wallet!!", SPWalletInitHelper.sWalletIsInitialized);
        if(SPWalletInitHelper.preCheckWalletBeforeEnter()){
            SPUniqueBizServiceHelper.startWalletHome(act, resultCode);
        }
    }

    /**
     * pay : 对启支付流程
     *
     * @param act 　　activity
     * @param payInfo 所有的支付信息
     */

    public static boolean startPay(Activity act, String payInfo,boolean bindAndPay, SPWalletInterface.SPIGenericResultCallback payCallback){
        SPAssert.assertTrue("Please invoke SPWalletApi.initWallet() to init wallet!!", SPWalletInitHelper.sWalletIsInitialized);
        if(SPWalletInitHelper.preCheckWalletBeforeEnter()){
            // Note the argument order: bindAndPay goes last here, and the returned value is passed
            // straight back to the caller.
            return SPUniqueBizServiceHelper.startPayOuter(act,payInfo,payCallback,bindAndPay);
        }
        // false here means the pre-check blocked entry, not that the payment failed.
        return false;
    }
    /**
     * pay : 对启支付流程
     *
     * @param act 　　activity
     * @deprecated payInfo 所有的支付信息
     */
    @Deprecated
    public static boolean startPay(Activity act, PreOrderRespone preOrderRespone, SPWalletInterface.SPIGenericResultCallback payCallback){
        SPAssert.assertTrue("Please invoke SPWalletApi.initWallet() to init wallet!!", SPWalletInitHelper.sWalletIsInitialized);
        if(SPWalletInitHelper.preCheckWalletBeforeEnter()){
           // Deprecated variant: it takes an already parsed PreOrderRespone instead of a payInfo
           // string and passes no bindAndPay flag.
           return SPUniqueBizServiceHelper.startPayOuter(act,preOrderRespone,payCallback);
        }
        return false;
    }


    /**
     * browser : 内部一套ｗｉｆｉ召起钱包内部
     */

    public static void startWalletBrowser(Activity act, int requestCode, SPBrowserParams keyBrowserParams){
        // Unlike startPay, this method only runs the pre-check and does not assert that initWallet
        // has run.
        if(SPWalletInitHelper.preCheckWalletBeforeEnter()){
            Intent intent = null;
            SPOpenWalletBrowserService openWalletBrowserService;
            openWalletBrowserService = new SPOpenWalletBrowserService(keyBrowserParams, requestCode);
            // The service is stored under its hashCode; for example, a hashCode of 12345 is stored
            // as (SERVICE_KEY_OPEN_BROWSER_SERVICE, 12345).
            SPServiceHelper.putServiceInstance(SPUniqueBizServiceHelper.SERVICE_KEY_OPEN_BROWSER_SERVICE, openWalletBrowserService.hashCode(), openWalletBrowserService);
            // The intent carries only that hashCode, so registration must happen before launch for
            // the hybrid page to find its service.
            intent = SPHybridActivity.getActivityIntent(openWalletBrowserService.hashCode());
            // requestCode is used twice, in the service and as the activity request code, so the
            // result returns to act under the same value.
            SPAuthBridgeHelper.startActivityViaAuthBridge(act, intent, requestCode);
        }

    }

    /**
     * 查询服务
     *
     * @param requestKey   请求key，用于取消请求
     * @param queryType    查询服务的类型
     * @param params       query参数
     * @param queryCallback    查询结果的回调
     */
    public static <T extends SPINetResponse> void queryServiceAsync(String requestKey, String bizCode, int queryType,
                                                                Map<String, String> params, SPWalletInterface.SPIQueryServiceCallback<T> queryCallback) {
        // For a queryType that yields no request, the method returns without calling
        // queryServiceAsync, so queryCallback is not invoked from here.
        SPINetRequest request = SPQueryServiceHelper.getRequestByType(queryType, params);
        if (request != null) {
            SPQueryServiceHelper.queryServiceAsync(requestKey, bizCode, request, queryCallback);
        }
    }
    /**
     * logout wallet
     */
    public static void logoutWallet(){
        SPIAuthService authService = SPModuleServiceManager.getInstance().getAuthService();
        // With no auth service registered, logout is skipped silently.
        if (authService != null) {
            authService.logout();
        }
    }

    /**
     * finish the activities which were managed by wallet
     */
    public static void finishAllWalletPages(){
        SPWalletTaskManager.getInstance().finishAllWalletActivities();
    }

    /**
     * 注入获取DHId，ChannelId....等必要数据的接口
     * @param appInfoProvider
     */
    public static void injectAppInfoProvider(SPWalletInterface.SPIAppInfoProvider appInfoProvider) {
        // Stores the provider on the process-wide SPHostAppServiceProxy singleton.
        SPHostAppServiceProxy.getInstance().setAppInfoProvider(appInfoProvider);
    }

    /**
     * 注入贞门需要的其他接口
     * @param appService
     */
    public static void injectZenmenAppService(SPWalletInterface.SPIZenmenAppService appService) {
        // Stored on the same SPHostAppServiceProxy singleton as the app-info provider.
        SPHostAppServiceProxy.getInstance().setZenmenAppService(appService);
    }

    /**
     * 快速绑卡方式
     *
     * @param activity
     * @param params
     * @param bindCardCallback
     */
    public static void startBindCard(Activity activity, SPBindCardParam params,
                                     SPWalletInterface.SPIGenericResultCallback bindCardCallback) {
        // Same gate as startPay: assert the init flag, then run the pre-check.
        SPAssert.assertTrue("Please invoke SPWalletApi.initWallet() to init wallet!!", SPWalletInitHelper.sWalletIsInitialized);
        if (SPWalletInitHelper.preCheckWalletBeforeEnter()) {
            SPUniqueBizServiceHelper.startBindCardProcess(activity, params, bindCardCallback,true);
        }
    }

    /**
     * set logcat with config
     * @param isLog: true: print console log, false: not print console log
     */
   public static void setLogcat(boolean isLog){
       // The flag and the fixed tag WALLET are passed to SPLog.config.
       SPLog.config(isLog, "WALLET");
   }

    /**
     * start my bill page
     *
     * @param activity
     */
    public static void startBill(Activity activity) {
        // Bill and balance pages skip the init assertion and start through the auth bridge without
        // a request code, so no result is delivered back to activity.
        if (SPWalletInitHelper.preCheckWalletBeforeEnter()) {
            Intent intent = SPWalletBillActivity.getActivityIntent();
            SPAuthBridgeHelper.startActivityViaAuthBridge(activity, intent);
        }
    }

    /**
     * start my surplus page
     *
     * @param activity
     */
    public static void startRemain(Activity activity) {
        if (SPWalletInitHelper.preCheckWalletBeforeEnter()) {
            Intent intent = SPRemainActivity.getActivityIntent();
            SPAuthBridgeHelper.startActivityViaAuthBridge(activity, intent);
        }
    }

    /**
     * startIdentityCheck ：实名认证
     *
     * @param act 　　activity
     */
    public static void startIdentityCheck(Activity act, String info, SPWalletInterface.SPIGenericResultCallback callback) {
        // Init is asserted before the pre-check, as in startPay.
        SPAssert.assertTrue("Please invoke SPWalletApi.initWallet() to init wallet!!", SPWalletInitHelper.sWalletIsInitialized);
        if (SPWalletInitHelper.preCheckWalletBeforeEnter()) {
            SPUniqueBizServiceHelper.startIdentityCheckOuter(act, info, callback);
        }
    }

    /**
     * 刷脸验证--活体验证
     *
     * @param activity
     */
    public static void liveIdentify(Activity activity, String userToken, SPWalletInterface.SPIGenericResultCallback bindCardCallback) {
        // No init assertion here; the callback is forwarded as the liveness result callback
        // despite its parameter name.
        if (SPWalletInitHelper.preCheckWalletBeforeEnter()) {
            SPUniqueBizServiceHelper.startLiveIdentity(activity, userToken, bindCardCallback,true);
        }
    }
    /**
     * 刷脸/指纹开通码验证--活体验证
     *
     * @param activity
     */
    public static void liveIdentifyAndAuth(Activity activity, String userToken, SPWalletInterface.SPIGenericResultCallback bindCardCallback) {
        // Same shape as liveIdentify, but forwards to startLiveIdentityAndAuth.
        if (SPWalletInitHelper.preCheckWalletBeforeEnter()) {
            SPUniqueBizServiceHelper.startLiveIdentityAndAuth(activity, userToken, bindCardCallback,true);
        }
    }

    /**
     * 自动签约
     * @param act
     * @param JsApi
     * @param callback
     */
    public static void  walletSign(Activity act, String JsApi,SPWalletInterface.SPIWalletSignCallback callback){
        SPAssert.assertTrue("Please invoke SPWalletApi.initWallet() to init wallet!!",
                SPWalletInitHelper.sWalletIsInitialized);
        if (SPWalletInitHelper.preCheckWalletBeforeEnter()) {
            // The sign URL comes from JsApi, with login required, navigation hidden and the
            // from-type set to auto-sign, so SPHybridActivity can tell this flow apart.
            SPBrowserParams params=new SPBrowserParams();
            params.setCallback(callback);
            params.setNeedLogin(true);
            params.setHide_Navigation(true);
            params.setUrl(JsApi);
            params.setFromType(SPHybridActivity.FROM_TYPE_AUTOSIGN);
            SPOpenWalletBrowserService openWalletBrowserService;
            // SPD_BROWSER_REQUEST_CODE is both the service's request code and the activity request code,
            // so results come back to act under that code.
            openWalletBrowserService = new SPOpenWalletBrowserService(params, SPConstants.SPD_BROWSER_REQUEST_CODE);
            // Same register-then-launch pattern as startWalletBrowser, keyed by the service's
            // hashCode.
            SPServiceHelper.putServiceInstance(SPUniqueBizServiceHelper.SERVICE_KEY_OPEN_BROWSER_SERVICE, openWalletBrowserService.hashCode(), openWalletBrowserService);
            Intent	intent = SPHybridActivity.getActivityIntent(openWalletBrowserService.hashCode());
            SPAuthBridgeHelper.startActivityViaAuthBridge(act, intent, SPConstants.SPD_BROWSER_REQUEST_CODE);

        }
    }

    public static void wifiStartWalletHome(Context context) {
        // A null context is ignored without any message.
        if(context != null) {
            Intent intent = new Intent(SPConstants.UNIFIED_HOME_ACTION);
            // Limits the implicit UNIFIED_HOME_ACTION intent to activities in the caller's own
            // package.
            intent.setPackage(context.getPackageName());
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context,"无法打开钱包页面", Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void initWifiPayment(Context ctx) {
        // The context is attached first, before the host-app checks and initWallet run.
        SPContextProvider.getInstance().attachContext(ctx);
        // Wallet init is accepted for the WiFi master or WiFi fast host, or for the demo app whose
        // app id equals APP_ID_WIFI ignoring case.
        if (SPHostAppHelper.isWiFiMaster() || SPHostAppHelper.isWiFiFast() ||
                (SPHostAppHelper.isDemoApp() && SPConstants.APP_ID_WIFI.equalsIgnoreCase(SPHostAppInfoHelper.getAppId()))) {

            // Uses the built-in WiFi init param and auth callback, so the caller supplies neither.
            SPWalletApi.initWallet(ctx, SPWalletInitHelper.getWifiWalletInitParam(),SPWalletInitHelper.createWifiKeyAppAuthCallback());

        } else {
            // In any other host only a toast is shown and the wallet stays uninitialized.
            Toast.makeText(ctx, "仅钥匙支持唤起'登录页面'", Toast.LENGTH_LONG).show();
        }
    }
}
