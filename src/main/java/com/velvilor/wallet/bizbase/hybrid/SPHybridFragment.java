package com.velvilor.wallet.bizbase.hybrid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvilor.browser.SPWVJBWebViewClient;
import com.velvilor.browser.SdpChromeClient;
import com.velvilor.browser.jsbridge.SPDoubleClickPrevent;
import com.velvilor.browser.jsbridge.SPHybridButtonModel;
import com.velvilor.browser.view.SPCustomWebView;
import com.velvilor.wallet.bizbase.hybrid.jsbridge.SPHybridInterface;
import com.velvilor.wallet.bizbase.hybrid.jsbridge.SPIJSEventCallback;
import com.velvilor.wallet.bizbase.hybrid.jsbridge.handler.SPGetUserInfoHandler;
import com.velvilor.wallet.bizbase.hybrid.jsbridge.handler.SPGetWalletInfoHandler;
import com.velvilor.wallet.bizbase.hybrid.jsbridge.handler.SPHandlerList;
import com.velvilor.wallet.bizbase.hybrid.jsbridge.handler.SPLoginHandler;
import com.velvilor.wallet.bizbase.hybrid.jsbridge.handler.SPPayHandler;
import com.velvilor.wallet.bizbase.ui.SPBaseFragment;
import com.security.inner.nativecrypto.x;

import org.json.JSONObject;

/**
 * Fragment that hosts a hybrid web page in SPCustomWebView and answers JS bridge calls. Every
 * lifecycle and callback body hands `this` and its arguments, in declaration order, to x with a
 * fixed integer, so no logic lives in these bodies.
 */
public class SPHybridFragment extends SPBaseFragment implements SPIJSEventCallback {

    /**
     * Constant for the empty page URL "about:blank".
     */
    public static final String URL_BLANK = "about:blank";
    /**
     * Static, so this one flag is shared by every instance of the fragment in the process, not
     * kept per page.
     */
    private static boolean hasGoBackground;
    protected SPCustomWebView mWebView;
    public Bundle args;
    protected String url;
    /**
     * Set by the shown code only as a field; it is a long, so it can hold a millisecond timestamp.
     */
    protected long startLoadUrl;
    protected boolean isDropDownRefreshByHybrid = false;
    private boolean receivedError = false;
    private boolean loadingWebView = false;
    private boolean mNeedSwipeRefresh = false;
    private String mInitTitle;
    private SwipeRefreshLayout mSwipe;
    private SdpChromeClient mHybridChromeClient;
    private BaseHybridWebViewClient mHybridWebViewClient;
    private SPHybridButtonModel mLeftButtonModel;
    private SPHybridButtonModel mRightButtonModel;

    private SPGetWalletInfoHandler mGetWalletInfoHandler;
    private SPGetUserInfoHandler mGetUserInfoHandler;
    private SPPayHandler mPayHandler;
    private SPLoginHandler mLoginHandler;
    private AppReceiver mAppReceiver;
    private HybridPayReceiver mHybridPayReceiver;
    /**
     * Name of a page-side callback kept as a string; dropDownRefresh receives a parameter of the
     * same name.
     */
    private String onRefreshCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The returned Object is cast to View, so whatever x.l returns here must be a View or
        // null, or this throws ClassCastException.
        return (View) x.l(361, this, inflater, container, savedInstanceState);
    }

    private void initView() {
        x.v(355, this);
    }

    private void initData() {
        x.v(354, this);
    }

    private void doSwipeRefreshing() {
        x.v(353, this);
    }

    public void onSwipeRefresh() {
        x.v(366, this);
    }

    private void loginCallback(boolean isSucc, SPLoginHandler handler) {
        x.v(356, this, isSucc, handler);
    }

    protected void sendResumeEvent() {
        x.v(367, this);
    }

    private void destroyWebView() {
        x.v(352, this);
    }

    public void onBackClick() {
        x.v(360, this);
    }

    public void onRightClick() {
        x.v(365, this);
    }

    @Override
    public void onResume() {
        x.v(364, this);
    }

    @Override
    public void onPause() {
        x.v(363, this);
    }

    @Override
    public void onDestroy() {
        x.v(362, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        x.v(358, this, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        x.v(359, this, requestCode, resultCode, data);
    }

    /**
     * SPIJSEventCallback entry point; both type and data arrive as raw strings.
     */
    @Override
    public void event(String eventType, String eventData) {
        x.v(357, this, eventType, eventData);
    }

    /**
     * WebView client and bridge target. Its constructor fills the outer fragment's handler fields,
     * so those fields stay null until a client is built.
     */
    class BaseHybridWebViewClient extends SPWVJBWebViewClient implements SPHybridInterface {

        /**
         * Created with 1000, the same value for every client instance.
         */
        private SPDoubleClickPrevent mPrevent = new SPDoubleClickPrevent(1000);

        public BaseHybridWebViewClient(WebView webView) {
            // The default bridge handler is given to super before any named handler exists.
            super(webView, new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    x.v(301, this, data, callback);
                }
            });
            // Each handler is built around this client, so it can call back into the
            // SPHybridInterface methods below.
            mGetWalletInfoHandler = new SPGetWalletInfoHandler(this);
            mGetUserInfoHandler = new SPGetUserInfoHandler(this);
            mPayHandler = new SPPayHandler(this);
            mLoginHandler = new SPLoginHandler(this);
            // Handlers are registered only after all four are built, each under its SPHandlerList
            // name.
            registerHandler(SPHandlerList.GET_WALLET_INFO, mGetWalletInfoHandler);
            registerHandler(SPHandlerList.GET_USER_INFO, mGetUserInfoHandler);
            registerHandler(SPHandlerList.PAY, mPayHandler);
            registerHandler(SPHandlerList.LOGIN, mLoginHandler);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The returned boolean decides whether the WebView loads the URL itself; true means
            // the client has handled it.
            return x.z(329, this, view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            x.v(319, this, view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            x.v(318, this, view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            x.v(320, this, view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The SslErrorHandler passed here is the one the proceed and cancel dialog listeners
            // keep.
            x.v(321, this, view, handler, error);
        }

        @Override
        public void pop(int num) {
            x.v(323, this, num);
        }

        @Override
        public void push(String url, String title, String data, boolean needLogin) {
            x.v(324, this, url, title, data, needLogin);
        }

        @Override
        public void toast(String message, int type) {
            x.v(330, this, message, type);
        }

        @Override
        public void loading(boolean isLoading) {
            x.v(316, this, isLoading);
        }

        @Override
        public void shortcut(String icon, String title, String action, String url) {
            x.v(328, this, icon, title, action, url);
        }

        @Override
        public void getWalletInfo() {
            x.v(315, this);
        }

        @Override
        public void getUserInfo() {
            x.v(314, this);
        }

        @Override
        public void pay(JSONObject jsonObject) {
            x.v(322, this, jsonObject);
        }

        @Override
        public void setLeftBtn(SPHybridButtonModel buttonModel) {
            x.v(325, this, buttonModel);
        }

        @Override
        public void setRightBtn(SPHybridButtonModel buttonModel) {
            x.v(326, this, buttonModel);
        }

        @Override
        public void setTitle(int type, String title) {
            x.v(327, this, type, title);
        }

        @Override
        public void login() {
            x.v(317, this);
        }

        @Override
        public void dropDownRefresh(int status, String onRefreshCallback, int duration) {
            x.v(313, this, status, onRefreshCallback, duration);
        }

        @Override
        public void alert(String title, String message, String leftButton, String rightButton) {
            x.v(312, this, title, message, leftButton, rightButton);
        }
    }

    /**
     * Receiver for broadcasts tied to pay results; being an inner class, it holds a reference to
     * the fragment.
     */
    public class HybridPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            x.v(331, this, context, intent);
        }

    }

    public class AppReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            x.v(299, this, context, intent);
        }
    }


}
