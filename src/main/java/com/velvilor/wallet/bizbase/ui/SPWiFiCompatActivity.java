package com.velvilor.wallet.bizbase.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bluefay.msg.MsgHandler;
import com.velvilor.wallet.api.SPWalletInterface;
import com.velvilor.wallet.common.walletsdk_common.bean.PreOrderRespone;
import com.security.inner.nativecrypto.NativeBridge;

import java.util.Map;

/**
 * The request codes are distinct (101 and 102), so onActivityResult can tell the wallet-home
 * result from the Wi-Fi login result.
 */
public class SPWiFiCompatActivity extends SPBaseActivity {
    private static final int REQUEST_CODE_WIFI_LOGIN = 102;
    private static final int REQUEST_CODE_WALLET_HOME = 101;
    /**
     * This holds a single message id, the list a MsgHandler built from this array listens for.
     */
    private static final int[] sIDS = new int[]{
            128202
    };
    private SPWalletInterface.SPIAppLoginResultNotify mAppLoginResultNotify;
    /**
     * This receiver is created with the activity, so it exists before onCreate runs;
     * getLoginActionReceiver exposes it.
     */
    private BroadcastReceiver mLoginActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NativeBridge.v(764, this, context, intent);
        }
    };
    private String h5CallBackName;
    private String url;
    private int payChannal;
    private MsgHandler mWifiLoginHandler;
    private PreOrderRespone mOrderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NativeBridge.v(807, this, savedInstanceState);
    }

    /**
     * This is static and takes no arguments, so it acts without any activity instance.
     */
    private static void injectWiFiAppService() {
        NativeBridge.v(798);
    }

    private void setOrderInfo(Context context, Intent intent) {
        NativeBridge.v(801, this, context, intent);
    }

    private boolean isAppLogin() {
        return NativeBridge.z(799, this);
    }

    private void initWifiWallet() {
        NativeBridge.v(796, this);
    }

    public BroadcastReceiver getLoginActionReceiver() {
        return (BroadcastReceiver) NativeBridge.l(804, this);
    }

    private void initializeWifiAuthHandler() {
        NativeBridge.v(797, this);
    }

    private void handleActions() {
        NativeBridge.v(795, this);
    }

    public int getPayChannel() {
        return NativeBridge.i(805, this);
    }

    /**
     * This forwards nine values in one call, in the same order as its parameters.
     */
    private void callBackMerchant(Context context, int resultCode, int payChannel, String merchantId, Map<String, Object> resultMsg, String callBackName, String domainName, String appId, String payNo) {
        NativeBridge.v(794, this, context, resultCode, payChannel, merchantId, resultMsg, callBackName, domainName, appId, payNo);
    }

    private void routerWifiMainActivity() {
        NativeBridge.v(800, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        NativeBridge.v(806, this, requestCode, resultCode, data);
    }

    public SPWalletInterface.SPIAppLoginResultNotify getAppLoginResultNotify() {
        return (SPWalletInterface.SPIAppLoginResultNotify) NativeBridge.l(802, this);
    }

    public void setAppLoginResultNotify(SPWalletInterface.SPIAppLoginResultNotify pResultNotify) {
        NativeBridge.v(811, this, pResultNotify);
    }

    public void setH5CallBackName(String h5CallBackName) {
        NativeBridge.v(812, this, h5CallBackName);
    }

    public String getH5CallBackName() {
        return (String) NativeBridge.l(803, this);
    }

    public void startLogin(boolean login) {
        NativeBridge.v(813, this, login);
    }

    /**
     * Saving and restoring state are both overridden, so the fields above survive recreation only
     * if the bridge writes and reads them.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        NativeBridge.v(810, this, outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        NativeBridge.v(809, this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        NativeBridge.v(808, this);
    }

    /**
     * The pay channel codes are the consecutive ints 0 to 6; payChannal holds one of them and
     * getPayChannel returns it.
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
