/*
 * Runs the wallet's entry when the WiFi host is absent. onCreate installs the app service and info
 * provider of this package, initializes the wallet if needed, registers a login callback and, on a
 * fresh start only, routes by the intent. A login-flagged intent runs a round trip:
 * startLogin(true) dispatches a message aimed at mWifiLoginHandler, whose answer calls
 * startLogin(false), which reports to the stored notify and closes the screen. Otherwise an order
 * from the pay-params extra starts an outer payment, H5 or native depending on the callback name,
 * and no order opens wallet home.
 */
package com.velvilor.wallet.bizbase.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import com.bluefay.msg.MsgHandler;
import com.velvilor.wallet.api.SPWalletInterface;
import com.velvilor.wallet.bizbase.config.SPConstants;
import com.velvilor.wallet.bizbase.helper.SPUniqueBizServiceHelper;
import com.velvilor.wallet.bizbase.helper.SPWalletInitHelper;
import com.velvilor.wallet.bizbase.moduleservices.SPModuleServiceManager;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIAuthService;
import com.velvilor.wallet.bizbase.other.SPHostAppServiceProxy;
import com.velvilor.wallet.common.walletsdk_common.bean.PreOrderRespone;

import java.lang.ref.WeakReference;
import java.util.Map;

public class SPWiFiCompatActivity extends SPBaseActivity {
    static final int REQUEST_CODE_WIFI_LOGIN = 102;
    private static final int REQUEST_CODE_WALLET_HOME = 101;
    /**
     * Handed to MsgHandler; the login handler treats its first entry as the host's login-result
     * message.
     */
    private static final int[] sIDS = new int[]{
            128202
    };
    private SPWalletInterface.SPIAppLoginResultNotify mAppLoginResultNotify;
    /**
     * Closes the screen on a successful wallet login, but only when the screen was opened for
     * login; the payment and wallet home flows ignore this broadcast.
     */
    private BroadcastReceiver mLoginActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getIntent().getBooleanExtra(SPConstants.EXTRA_FLAG_START_WIFI_LOGIN, false)) {
                finish();
            }
        }
    };
    private String h5CallBackName;
    private String url;
    /**
     * Holds a PayChannel value; setOrderInfo sets only NewPayAction or NewPayH5.
     */
    private int payChannal;
    private MsgHandler mWifiLoginHandler;
    private PreOrderRespone mOrderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectWiFiAppService();
        initWifiWallet();
        // The handler must exist before handleActions runs, because startLogin targets it with its
        // message.
        initializeWifiAuthHandler();
        LocalBroadcastManager.getInstance(this).registerReceiver(mLoginActionReceiver,
                new IntentFilter(SPIAuthService.BROADCAST_WALLET_LOGIN_SUCCEED));
        // On recreation handleActions is skipped, because the flow has already started and the
        // fields come back through onRestoreInstanceState.
        if (savedInstanceState == null) {
            handleActions();
        }
    }

    private static void injectWiFiAppService() {
        SPHostAppServiceProxy.getInstance().setZenmenAppService(new SPWiFiCompatActivityAppService());
        SPHostAppServiceProxy.getInstance().setAppInfoProvider(new SPWiFiCompatActivityAppInfoProvider());
    }

    private void setOrderInfo(Context context, Intent intent) {
        h5CallBackName = intent.getStringExtra("callback");
        url = intent.getStringExtra("url");
        String orderInfo = intent.getStringExtra(SPConstants.EXTRA_PAY_PARAMS);
        // An empty or missing extra leaves mOrderInfo null, which handleActions treats as a
        // request for wallet home; Gson throws on malformed JSON.
        mOrderInfo = TextUtils.isEmpty(orderInfo) ? null : new Gson().fromJson(orderInfo, PreOrderRespone.class);
        // Any callback name selects the H5 path, e.g. "onPay" gives NewPayH5 (1), while none gives
        // NewPayAction (0).
        payChannal = TextUtils.isEmpty(h5CallBackName) ? PayChannel.NewPayAction : PayChannel.NewPayH5;
    }

    private boolean isAppLogin() {
        return SPModuleServiceManager.getInstance().getAuthService().isAppContainValidAuthInfo();
    }

    private void initWifiWallet() {
        if (!SPWalletInitHelper.sWalletIsInitialized) {
            SPWalletInitHelper.initWallet(this, SPWalletInitHelper.getWifiWalletInitParam());
        }
        SPModuleServiceManager.getInstance().getAuthService().setAppLoginCallback(
                new SPWiFiCompatActivityAuthCallback(this, new WeakReference<Activity>(this)));
    }

    public BroadcastReceiver getLoginActionReceiver() {
        return mLoginActionReceiver;
    }

    private void initializeWifiAuthHandler() {
        mWifiLoginHandler = new SPWiFiCompatActivityLoginHandler(this, sIDS);
    }

    private void handleActions() {
        Intent intent = getIntent();
        if (intent.getBooleanExtra(SPConstants.EXTRA_FLAG_START_WIFI_LOGIN, false)) {
            // When the host already holds a valid user, startLogin(false) reports success and
            // closes at once; otherwise the host is asked to log in.
            startLogin(!isAppLogin());
            return;
        }
        setOrderInfo(this, intent);
        if (mOrderInfo == null) {
            routerWifiMainActivity();
        } else if (payChannal == PayChannel.NewPayH5) {
            SPUniqueBizServiceHelper.startPayOuter(this, mOrderInfo, new SPWiFiCompatActivityWebPayResultCallback(this, h5CallBackName));
        } else {
            SPUniqueBizServiceHelper.startPayOuter(this, mOrderInfo, new SPWiFiCompatActivityPayResultCallback(this));
        }
    }

    public int getPayChannel() {
        return payChannal;
    }

    /**
     * Hands the merchant its result as this activity's result, every value under its own name.
     */
    private void callBackMerchant(Context context, int resultCode, int payChannel, String merchantId, Map<String, Object> resultMsg, String callBackName, String domainName, String appId, String payNo) {
        Intent data = new Intent();
        data.putExtra("resultCode", resultCode);
        data.putExtra("payChannel", payChannel);
        data.putExtra("merchantId", merchantId);
        data.putExtra("callback", callBackName);
        data.putExtra("domainName", domainName);
        data.putExtra("appId", appId);
        data.putExtra("payNo", payNo);
        if (resultMsg != null) {
            for (Map.Entry<String, Object> entry : resultMsg.entrySet()) {
                // Each value is stored as its String.valueOf text, so a null value becomes "null"
                // and numbers lose their type.
                data.putExtra(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // Code 0 counts as success, e.g. 0 gives RESULT_OK and 3 gives RESULT_CANCELED; the exact
        // code stays in the "resultCode" extra.
        setResult(resultCode == 0 ? RESULT_OK : RESULT_CANCELED, data);
    }

    private void routerWifiMainActivity() {
        SPUniqueBizServiceHelper.startWalletHome(this, REQUEST_CODE_WALLET_HOME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_WIFI_LOGIN) {
            // RESULT_OK dispatches the login message again, while any other result ends the login
            // through startLogin(false).
            startLogin(resultCode == RESULT_OK);
        } else if (requestCode == REQUEST_CODE_WALLET_HOME) {
            // Wallet home coming back, with any result, closes this screen.
            finish();
        }
    }

    public SPWalletInterface.SPIAppLoginResultNotify getAppLoginResultNotify() {
        return mAppLoginResultNotify;
    }

    public void setAppLoginResultNotify(SPWalletInterface.SPIAppLoginResultNotify pResultNotify) {
        mAppLoginResultNotify = pResultNotify;
    }

    public void setH5CallBackName(String h5CallBackName) {
        this.h5CallBackName = h5CallBackName;
    }

    public String getH5CallBackName() {
        return h5CallBackName;
    }

    public void startLogin(boolean login) {
        // login true asks the host to log in (its answer comes to mWifiLoginHandler); false ends
        // the login: it is refused, or the host already holds a user.
        if (login) {
            // When the dispatch reaches the app service installed in onCreate, a message that has
            // a target is sent back to it, and the handler ends the login on what 102.
            SPHostAppServiceProxy.getInstance().dispatchWebMessage(Message.obtain(mWifiLoginHandler, REQUEST_CODE_WIFI_LOGIN));
            return;
        }
        // The notify is cleared after one report, so a later startLogin(false) reports nothing and
        // only calls finish again.
        if (mAppLoginResultNotify != null) {
            if (isAppLogin()) {
                mAppLoginResultNotify.loginSucceed();
            } else {
                mAppLoginResultNotify.loginFailed("login canceled");
            }
            mAppLoginResultNotify = null;
        }
        finish();
    }

    /**
     * Saving and restoring state are both overridden, so the fields above survive recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("callback", h5CallBackName);
        outState.putString("url", url);
        outState.putInt("payChannel", payChannal);
        outState.putSerializable("orderInfo", mOrderInfo);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        h5CallBackName = savedInstanceState.getString("callback");
        url = savedInstanceState.getString("url");
        payChannal = savedInstanceState.getInt("payChannel");
        mOrderInfo = (PreOrderRespone) savedInstanceState.getSerializable("orderInfo");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver and drops queued login messages, so no message reaches
        // startLogin after the screen is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLoginActionReceiver);
        mWifiLoginHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Only NewPayAction and NewPayH5 are assigned in this class; getPayChannel returns whichever
     * one was set.
     */
    public class PayChannel {
        public static final int NewPayAction = 0;
        public static final int NewPayH5 = 1;
        public static final int NewPayDeepLink = 2;
        public static final int OldPayAction = 3;
        public static final int AUTH_PAY_ACTION = 4;
        public static final int IAP_PAY_ACTION = 5;
        public static final int FACE_LIVE = 6;
    }

}
