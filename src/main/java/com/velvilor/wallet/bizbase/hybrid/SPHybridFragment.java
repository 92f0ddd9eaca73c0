/*
 * Hosts a web page in a WebView and turns the page's bridge calls into native actions.
 * onCreateView finds the swipe layout and the WebView. initView wires the listeners, the clients
 * and the SPJSBridge interface, and initData reads the arguments, registers two local broadcast
 * receivers and starts the first load. BaseHybridWebViewClient registers four named handlers and
 * implements SPHybridInterface, so the page's wallet-info, user-info, pay and login requests are
 * answered through those handlers once the native work ends, often by way of the small
 * SPHybridFragment* callback classes. The fragment and its inner client share state: the button
 * models, the refresh callback and the loading and error flags. onDestroy unregisters the
 * receivers and tears the WebView down.
 */
package com.velvilor.wallet.bizbase.hybrid;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvilor.browser.SPWVJBWebViewClient;
import com.velvilor.browser.SdpChromeClient;
import com.velvilor.browser.jsbridge.SPDoubleClickPrevent;
import com.velvilor.browser.jsbridge.SPHybridButtonModel;
import com.velvilor.browser.view.SPCustomWebView;
import com.velvilor.imageloader.SPEasyImageLoader;
import com.velvilor.wallet.BuildConfig;
import com.velvilor.wallet.R;
import com.velvilor.wallet.api.SPBrowserParams;
import com.velvilor.wallet.api.SPWalletInterface;
import com.velvilor.wallet.bizbase.config.SPConstants;
import com.velvilor.wallet.bizbase.helper.SPUniqueBizServiceHelper;
import com.velvilor.wallet.bizbase.hybrid.jsbridge.SPJSBridge;
import com.velvilor.wallet.bizbase.hybrid.jsbridge.SPHybridInterface;
import com.velvilor.wallet.bizbase.hybrid.jsbridge.SPIJSEventCallback;
import com.velvilor.wallet.bizbase.hybrid.jsbridge.handler.SPGetUserInfoHandler;
import com.velvilor.wallet.bizbase.hybrid.jsbridge.handler.SPGetWalletInfoHandler;
import com.velvilor.wallet.bizbase.hybrid.jsbridge.handler.SPHandlerList;
import com.velvilor.wallet.bizbase.hybrid.jsbridge.handler.SPLoginHandler;
import com.velvilor.wallet.bizbase.hybrid.jsbridge.handler.SPPayHandler;
import com.velvilor.wallet.bizbase.hybrid.util.SPHybridUtil;
import com.velvilor.wallet.bizbase.hybrid.util.SPUriUtils;
import com.velvilor.wallet.bizbase.hybrid.util.SPWebUtil;
import com.velvilor.wallet.bizbase.moduleservices.SPModuleServiceManager;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIAuthService;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIUser;
import com.velvilor.wallet.bizbase.other.SPHostAppInfoHelper;
import com.velvilor.wallet.bizbase.other.SPHostAppServiceProxy;
import com.velvilor.wallet.bizbase.ui.SPBaseFragment;

import org.json.JSONObject;

/**
 * Fragment that hosts a hybrid web page in SPCustomWebView and answers JS bridge calls: the named
 * handlers' requests, SPJSBridge's events, the title bar's buttons and pull-to-refresh.
 */
public class SPHybridFragment extends SPBaseFragment implements SPIJSEventCallback {

    /**
     * Loaded when the arguments carry no URL, so the WebView always has a page to load.
     */
    public static final String URL_BLANK = "about:blank";
    /**
     * Static, so it is shared by every instance of the fragment in the process. Any onPause sets
     * it, and the next onResume of any instance clears it and sends that page the onResume event.
     */
    private static boolean hasGoBackground;
    /**
     * destroyWebView sets this to null, which is why later callbacks check it before use.
     */
    protected SPCustomWebView mWebView;
    /**
     * The fragment arguments, or an empty Bundle when there are none, so later reads never start
     * from a null Bundle.
     */
    public Bundle args;
    /**
     * The page URL. It is also the base for resolving the relative URLs given to push, and it is
     * passed to each shouldOverrideUrlLoading decision.
     */
    protected String url;
    protected long startLoadUrl;
    /**
     * True only after the page calls dropDownRefresh with status 1. While it is true and
     * onRefreshCallback is non-empty, a pull calls the page's handler instead of reloading.
     */
    protected boolean isDropDownRefreshByHybrid = false;
    /**
     * onReceivedError sets this; onPageStarted and the reload path of onSwipeRefresh clear it.
     * While it is set, onPageFinished does not take the error page's title as the screen title.
     */
    private boolean receivedError = false;
    private boolean loadingWebView = false;
    /**
     * Starts false, so pulling to refresh stays off until the page turns it on with
     * dropDownRefresh.
     */
    private boolean mNeedSwipeRefresh = false;
    /**
     * The title from the arguments. When it is non-empty, it wins over the document title that
     * onPageFinished would otherwise show.
     */
    private String mInitTitle;
    private SwipeRefreshLayout mSwipe;
    private SdpChromeClient mHybridChromeClient;
    private BaseHybridWebViewClient mHybridWebViewClient;
    /**
     * Set by the page through setLeftBtn and setRightBtn. onRightClick reads the callback name of
     * the right model.
     */
    private SPHybridButtonModel mLeftButtonModel;
    private SPHybridButtonModel mRightButtonModel;

    /**
     * These four are created and registered in the BaseHybridWebViewClient constructor. Each
     * answers a pending page request with answer() once the native result is known.
     */
    private SPGetWalletInfoHandler mGetWalletInfoHandler;
    private SPGetUserInfoHandler mGetUserInfoHandler;
    private SPPayHandler mPayHandler;
    private SPLoginHandler mLoginHandler;
    private AppReceiver mAppReceiver;
    private HybridPayReceiver mHybridPayReceiver;
    /**
     * The name of the page handler that a pull calls when hybrid refresh is on. Every
     * dropDownRefresh call overwrites it, including one with status 2.
     */
    private String onRefreshCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views must be found before initView and initData run, because both use mSwipe and
        // mWebView directly.
        View root = setContentView(R.layout.wifipay_fragment_hybrid);
        mSwipe = (SwipeRefreshLayout) root.findViewById(R.id.wifipay_hybrid_swipe);
        mWebView = (SPCustomWebView) root.findViewById(R.id.wifipay_hybrid_webview);
        initView();
        initData();
        return root;
    }

    /**
     * The page scrolled: pulling to refresh only starts from the top of the page.
     */
    void onWebScroll(int dx, int dy) {
        // Scroll events can still arrive when a view is null, so both views are checked first.
        if (mSwipe != null && mWebView != null) {
            // For example, if the page allowed pulling and scrollY is 120, the swipe is disabled;
            // back at 0 it is enabled again. This way a downward drag in the middle of the page
            // scrolls the page instead of starting a refresh.
            mSwipe.setEnabled(mNeedSwipeRefresh && mWebView.getScrollY() == 0);
        }
    }

    private void initView() {
        // A pull goes to onSwipeRefresh. mNeedSwipeRefresh is still false here, so pulling starts
        // out disabled.
        mSwipe.setOnRefreshListener(new SPHybridFragmentRefreshListener(this));
        mSwipe.setEnabled(mNeedSwipeRefresh);
        // Applies the WebView settings, using the activity's cache directory.
        SPWebUtil.webSetting(mWebView, null, getActivity().getCacheDir().getAbsolutePath(), null);
        mWebView.setOnScrollChangedCallback(new SPHybridFragmentScrollListener(this));
        mWebView.setDownloadListener(new SPHybridFragmentDownloadListener(this));
        // Creating the client registers the four named handlers and fills the handler fields. It
        // happens before initData loads the page, so requests from the page find their handlers.
        mHybridWebViewClient = new BaseHybridWebViewClient(mWebView);
        mHybridChromeClient = new SdpChromeClient();
        mWebView.setWebChromeClient(mHybridChromeClient);
        // Exposes the bridge to page scripts under the name SPJSBridge. Its events come back to
        // this fragment through event().
        mWebView.addJavascriptInterface(new SPJSBridge(getActivity(), this), SPJSBridge.class.getSimpleName());
    }

    private void initData() {
        args = getArguments() == null ? new Bundle() : getArguments();
        url = args.getString(SPHybridActivity.EXTRA_KEY_URL);
        mInitTitle = args.getString(SPHybridActivity.EXTRA_KEY_TITLE);
        // A missing or empty URL argument falls back to about:blank.
        if (TextUtils.isEmpty(url)) {
            url = URL_BLANK;
        }
        mAppReceiver = new AppReceiver();
        // When the wallet login succeeds, AppReceiver answers the page's pending login request
        // with true.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mAppReceiver, new IntentFilter(SPIAuthService.BROADCAST_WALLET_LOGIN_SUCCEED));
        mHybridPayReceiver = new HybridPayReceiver();
        // A pay result broadcast makes HybridPayReceiver send the page its onResume event.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mHybridPayReceiver, new IntentFilter(SPConstants.ACTION_PAY_RESULT));
        startLoadUrl = System.currentTimeMillis();
        loadingWebView = true;
        mWebView.loadUrl(url);
    }

    private void doSwipeRefreshing() {
        // Shows the spinner first. On the reload path, onPageFinished stops it; on the
        // page-callback path, dropDownRefresh with a status other than 1 or a later page finish
        // stops it.
        mSwipe.setRefreshing(true);
        onSwipeRefresh();
    }

    public void onSwipeRefresh() {
        // When the page enabled refresh and named a handler, only that handler is called and
        // nothing reloads. Otherwise the error flag is reset before the reload, so the next
        // onPageFinished may set the title again.
        if (isDropDownRefreshByHybrid && !TextUtils.isEmpty(onRefreshCallback)) {
            mHybridWebViewClient.callHandler(onRefreshCallback, null, null);
        } else {
            receivedError = false;
            mWebView.reload();
        }
    }

    /**
     * A null handler means there is no pending login request, so nothing is answered.
     */
    private void loginCallback(boolean isSucc, SPLoginHandler handler) {
        if (handler != null) {
            handler.answer(isSucc);
        }
    }

    protected void sendResumeEvent() {
        if (mHybridWebViewClient != null) {
            // Calls the page's "onResume" handler with no data and no response callback.
            // Pause/resume, returning activity results and pay broadcasts all use it.
            mHybridWebViewClient.callHandler("onResume", null, null);
        }
    }

    /**
     * This is reached only from onDestroy. After it runs, every WebView use in this class is
     * skipped by a null check.
     */
    private void destroyWebView() {
        if (mWebView == null) {
            return;
        }
        // The WebView is detached from its parent before it is stopped and destroyed, and the
        // field is then nulled.
        if (mWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        mWebView.stopLoading();
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView = null;
    }

    public void onBackClick() {
        // Goes back in the page history while there is some; with no history it finishes the
        // hosting activity.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void onRightClick() {
        // The right title button does something only when the page gave it a callback name; that
        // page handler is then called with no data.
        if (mRightButtonModel != null && !TextUtils.isEmpty(mRightButtonModel.callback)) {
            mHybridWebViewClient.callHandler(mRightButtonModel.callback, null, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
        // The event fires only after some instance has paused. On a first resume the flag is false
        // unless another instance paused earlier.
        if (hasGoBackground) {
            hasGoBackground = false;
            sendResumeEvent();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
        hasGoBackground = true;
    }

    @Override
    public void onDestroy() {
        // Unregisters the two receivers registered in initData. This is skipped when the fragment
        // no longer has an activity.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mAppReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mHybridPayReceiver);
        }
        // The WebView is torn down before the superclass's onDestroy runs.
        destroyWebView();
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mInitTitle was read in initData, which runs from onCreateView, so it is already set
        // here.
        if (!TextUtils.isEmpty(mInitTitle)) {
            getBaseActivity().setTitleContent(mInitTitle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result, such as from a pushed page or the login browser, tells the page
        // through onResume that it is showing again.
        sendResumeEvent();
    }

    @Override
    public void event(String eventType, String eventData) {
        // "close" and "pop" finish the activity without setting a result.
        if (SPConstants.JS_API_close.equals(eventType) || "pop".equals(eventType)) {
            getActivity().finish();
        } else if (SPConstants.JS_API_AUTH_LOGIN.equals(eventType)) {
            mHybridWebViewClient.login();
        } else if (SPConstants.JS_API_GET_NOTIFY_RESULT.equals(eventType)) {
            // The page's result; an auto-sign page reports to the wallet sign callback, result
            // "0" being signed.
            SPWalletInterface.SPIWalletSignCallback signCallback = getActivity() instanceof SPHybridActivity
                    ? ((SPHybridActivity) getActivity()).spiWalletSignCallback : null;
            if (signCallback != null) {
                // eventData is parsed as a JSON object, and each key is reported with its value as
                // a string. For example, {"0":"ok"} gives onSuccess("0","ok"), and {"2":"x"} gives
                // onFail("2","x").
                com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(eventData);
                for (String key : result.keySet()) {
                    if ("0".equals(key)) {
                        signCallback.onSuccess(key, result.getString(key));
                    } else {
                        signCallback.onFail(key, result.getString(key));
                    }
                }
            }
            // The result is set, but unlike the branch below, the activity is not finished here.
            Intent data = new Intent();
            data.putExtra(SPConstants.EXTRA_TYPE, eventType);
            data.putExtra(SPConstants.EXTRA_STATUS, eventData);
            getActivity().setResult(Activity.RESULT_OK, data);
        } else {
            // Any other request of the page is the page's answer to its caller.
            Intent data = new Intent();
            data.putExtra(SPConstants.EXTRA_TYPE, eventType);
            data.putExtra(SPConstants.EXTRA_STATUS, eventData);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    /**
     * The bridge client. Its default handler answers a null response to any request name without a
     * registered handler, and its SPHybridInterface methods are what the registered handlers call.
     */
    class BaseHybridWebViewClient extends SPWVJBWebViewClient implements SPHybridInterface {

        /**
         * push drops any call that this object flags as a double click.
         */
        private SPDoubleClickPrevent mPrevent = new SPDoubleClickPrevent(1000);

        public BaseHybridWebViewClient(WebView webView) {
            super(webView, new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    // No handler is registered under the name the page called: it gets no data.
                    if (callback != null) {
                        callback.callback(null);
                    }
                }
            });
            // These assign fields of the outer fragment, and each handler must exist before it is
            // registered under its name.
            mGetWalletInfoHandler = new SPGetWalletInfoHandler(this);
            mGetUserInfoHandler = new SPGetUserInfoHandler(this);
            mPayHandler = new SPPayHandler(this);
            mLoginHandler = new SPLoginHandler(this);
            registerHandler(SPHandlerList.GET_WALLET_INFO, mGetWalletInfoHandler);
            registerHandler(SPHandlerList.GET_USER_INFO, mGetUserInfoHandler);
            registerHandler(SPHandlerList.PAY, mPayHandler);
            registerHandler(SPHandlerList.LOGIN, mLoginHandler);
        }

        /**
         * The login the page asked for ended.
         */
        void loginResult(boolean isSucc) {
            loginCallback(isSucc, mLoginHandler);
        }

        /**
         * The pay the page asked for ended; the result goes to the page's pay request.
         */
        void payResult(Object result) {
            mPayHandler.answer(result);
        }

        /**
         * The page's alert was answered with the button of this text.
         */
        void alertResult(String buttonText) {
            // Sends the chosen button's text as data to the page's "alert" handler, with no
            // response callback.
            callHandler("alert", buttonText, null);
        }

        /**
         * The right button's icon, loaded.
         */
        void showRightButtonImage(Object image) {
            if (image instanceof Bitmap && getActivity() != null) {
                // Looks up the title bar view in the activity, not in the fragment's layout, and
                // shows it only once the image has arrived.
                ImageView right = (ImageView) getActivity().findViewById(R.id.wifipay_title_right);
                right.setImageBitmap((Bitmap) image);
                right.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The title's image, loaded; it shows in place of a title text.
         */
        void showTitleImage(Object image) {
            if (image instanceof Bitmap && getActivity() != null) {
                TextView title = (TextView) getActivity().findViewById(R.id.wifipay_title_content);
                // The text is cleared and the image is set as the left compound drawable, so the
                // image alone forms the title.
                title.setText(null);
                title.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), (Bitmap) image), null, null, null);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Whether a URL is handled natively is decided by SPWebUtil, with the fragment's first
            // URL passed as well.
            return SPWebUtil.shouldOverrideUrlLoading(view, url, SPHybridFragment.this.url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadingWebView = true;
            receivedError = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Loading ends and the spinner stops for both the first load and any reload.
            loadingWebView = false;
            if (mSwipe != null) {
                mSwipe.setRefreshing(false);
            }
            hideLoading();
            // Example: with no argument title, a page title "Orders" and no error, the screen
            // title becomes "Orders".
            if (TextUtils.isEmpty(mInitTitle) && !TextUtils.isEmpty(view.getTitle()) && !receivedError) {
                getBaseActivity().setTitleContent(view.getTitle());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Marks the error so the title rule above is skipped, and shows the description as a
            // toast.
            receivedError = true;
            loadingWebView = false;
            SPHybridFragment.this.toast(description);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Shows a dialog whose continue button calls proceed and whose cancel button calls
            // cancel on the handler for this error.
            getBaseActivity().alert(null, getString(R.string.wifipay_hybrid_ssl_error),
                    getString(R.string.wifipay_hybrid_ssl_continue), new SPHybridFragmentSslProceedListener(this, handler, view),
                    getString(R.string.wifipay_compliance_cancel), new SPHybridFragmentSslCancelListener(this, handler), false);
        }

        @Override
        public void pop(int num) {
            // num is ignored; the whole activity is finished.
            getActivity().finish();
        }

        @Override
        public void push(String url, String title, String data, boolean needLogin) {
            // A repeat call that mPrevent flags is dropped, so a double tap opens only one page.
            if (mPrevent.isDoubleClick()) {
                return;
            }
            // A relative url is resolved against the fragment's own url.
            String pageUrl = SPUriUtils.makeHttpUri(SPHybridFragment.this.url, url);
            // With needLogin, the page opens in the wallet browser, which requires login.
            // Otherwise it opens in a new SPHybridActivity that carries the title and data. Both
            // paths use SPD_BROWSER_REQUEST_CODE.
            if (needLogin) {
                SPBrowserParams params = new SPBrowserParams();
                params.setUrl(pageUrl);
                params.setNeedLogin(true);
                SPUniqueBizServiceHelper.startWalletBrowserInner(getActivity(), params, SPConstants.SPD_BROWSER_REQUEST_CODE);
            } else {
                Intent intent = new Intent(getActivity(), SPHybridActivity.class);
                intent.putExtra(SPHybridActivity.EXTRA_KEY_URL, pageUrl);
                intent.putExtra(SPHybridActivity.EXTRA_KEY_TITLE, title);
                intent.putExtra(SPHybridActivity.EXTRA_KEY_PARAMS, data);
                startActivityForResult(intent, SPConstants.SPD_BROWSER_REQUEST_CODE);
            }
        }

        @Override
        public void toast(String message, int type) {
            SPHybridFragment.this.toast(message);
        }

        @Override
        public void loading(boolean isLoading) {
            if (isLoading) {
                showLoading();
            } else {
                hideLoading();
            }
        }

        @Override
        public void shortcut(String icon, String title, String action, String url) {
            // Only the icon is loaded here; the callback adds the shortcut once the bitmap
            // arrives.
            SPEasyImageLoader.getInstance().getImage(icon, new SPHybridFragmentImageLoadCallback(this, getActivity(), action, title, url));
        }

        @Override
        public void getWalletInfo() {
            JSONObject info = new JSONObject();
            // Any exception stops further keys from being added, but the object built so far is
            // still answered. For example, if getPackageInfo throws, the page gets an empty
            // object.
            try {
                Context context = getActivity();
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                info.put(SPHybridUtil.KEY_APP_VERSION_CODE, packageInfo.versionCode);
                info.put(SPHybridUtil.KEY_APP_VERSION_NAME, packageInfo.versionName);
                info.put(SPHybridUtil.KEY_SDK_VERSION_CODE, BuildConfig.VERSION_CODE);
                info.put(SPHybridUtil.KEY_SDK_VERSION_NAME, BuildConfig.VERSION_NAME);
                info.put(SPHybridUtil.KEY_APPLET_ID, SPHostAppInfoHelper.getAppletId());
                info.put(SPHybridUtil.KEY_SOURCE_APP, SPHostAppInfoHelper.getAppId());
                info.put(SPHybridUtil.KEY_TOKEN_APP_ID, SPHostAppInfoHelper.getTokenAppId());
                info.put(SPHybridUtil.KEY_OS_TYPE, "android");
                info.put(SPHybridUtil.KEY_OS_VERSION, Build.VERSION.RELEASE);
                info.put(SPHybridUtil.KEY_MODEL, Build.MODEL);
                info.put(SPHybridUtil.KEY_BRAND, Build.BRAND);
                SPHostAppServiceProxy proxy = SPHostAppServiceProxy.getInstance();
                info.put(SPHybridUtil.KEY_DHID, proxy.getDhid());
                info.put(SPHybridUtil.KEY_DEVICE_ID, proxy.getAndroidId());
                info.put(SPHybridUtil.KEY_IMEI, proxy.getIMEI());
                info.put(SPHybridUtil.KEY_MAC, proxy.getMacAddress());
                info.put(SPHybridUtil.KEY_LATI, proxy.getLatitude());
                info.put(SPHybridUtil.KEY_LONGI, proxy.getLongitude());
                info.put(SPHybridUtil.KEY_APP_CHANNEL, proxy.getChannelId());
                info.put(SPHybridUtil.KEY_MAPSP, proxy.getMapProvider());
            } catch (Exception e) {
                e.printStackTrace();
            }
            mGetWalletInfoHandler.answer(info);
        }

        @Override
        public void getUserInfo() {
            JSONObject info = new JSONObject();
            // With no user, the page is answered with an empty object.
            SPIUser user = SPModuleServiceManager.getInstance().getAuthService().getUserInfo();
            if (user != null) {
                try {
                    info.put(SPHybridUtil.KEY_UHID, user.getUhid());
                    info.put(SPHybridUtil.KEY_OUT_TOKEN, user.getOutToken());
                    info.put(SPHybridUtil.KEY_TOKEN, user.getThirdToken());
                    info.put("memberId", user.getMemberId());
                    info.put("loginName", user.getLoginName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mGetUserInfoHandler.answer(info);
        }

        @Override
        public void pay(JSONObject jsonObject) {
            // The page's JSON is passed on as a string. SPHybridFragmentWalletCallback turns the
            // outcome into JSON and answers the pay request through payResult.
            SPUniqueBizServiceHelper.startPayOuter(getActivity(), jsonObject.toString(), new SPHybridFragmentWalletCallback(this), false);
        }

        @Override
        public void setLeftBtn(SPHybridButtonModel buttonModel) {
            mLeftButtonModel = buttonModel;
            // A null model clears the left title text.
            getBaseActivity().setTitleLeftText(buttonModel == null ? null : buttonModel.text);
        }

        @Override
        public void setRightBtn(SPHybridButtonModel buttonModel) {
            mRightButtonModel = buttonModel;
            // With no model or no icon, the right button is hidden. Otherwise the icon is loaded
            // and showRightButtonImage shows it when it arrives.
            if (buttonModel == null || TextUtils.isEmpty(buttonModel.icon)) {
                getBaseActivity().setTitleRightVisibility(View.GONE);
            } else {
                SPEasyImageLoader.getInstance().getImage(buttonModel.icon, new SPHybridFragmentButtonImageCallback(this));
            }
        }

        @Override
        public void setTitle(int type, String title) {
            // type 1: the title is an image's URL; otherwise it is the title text.
            if (type == 1) {
                SPEasyImageLoader.getInstance().getImage(title, new SPHybridFragmentPageImageCallback(this));
            } else {
                getBaseActivity().setTitleContent(title);
            }
        }

        @Override
        public void login() {
            SPIAuthService authService = SPModuleServiceManager.getInstance().getAuthService();
            // If the user is already logged in, the page is answered with true at once. Otherwise
            // the app login runs, and its callback toggles the loading indicator and answers with
            // the outcome.
            if (authService.isLogin()) {
                loginCallback(true, mLoginHandler);
            } else {
                authService.doAppLogin(getBaseActivity(), new SPHybridFragmentAuthCallback(this));
            }
        }

        @Override
        public void dropDownRefresh(int status, String onRefreshCallback, int duration) {
            // status 1 lets the user pull to refresh (the page's onRefreshCallback answers it), 2
            // starts a refresh now, any other turns pulling off.
            SPHybridFragment.this.onRefreshCallback = onRefreshCallback;
            // Status 2 leaves the enabled state and the hybrid flag as they were, and only starts
            // a refresh.
            if (status == 2) {
                doSwipeRefreshing();
                return;
            }
            // Example: status 1 enables pulling and the hybrid flag. Status 0 disables both and
            // stops any spinner that is running.
            mNeedSwipeRefresh = status == 1;
            isDropDownRefreshByHybrid = mNeedSwipeRefresh;
            mSwipe.setEnabled(mNeedSwipeRefresh);
            if (!mNeedSwipeRefresh) {
                mSwipe.setRefreshing(false);
            }
        }

        @Override
        public void alert(String title, String message, String leftButton, String rightButton) {
            // Each dialog button sends its own text to the page's "alert" handler through
            // alertResult.
            getBaseActivity().alert(title, message, leftButton, new SPHybridFragmentLeftButtonListener(this, leftButton),
                    rightButton, new SPHybridFragmentRightButtonListener(this, rightButton), false);
        }
    }

    /**
     * On any pay result broadcast, the page is sent its onResume event.
     */
    public class HybridPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            sendResumeEvent();
        }

    }

    /**
     * On a login success broadcast, the page's pending login request is answered with true.
     */
    public class AppReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loginCallback(true, mLoginHandler);
        }
    }


}
