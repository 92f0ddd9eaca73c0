/*
 * Runs the wallet home screen. It builds the header and grid from child-mode settings, requests
 * user info and the maintenance config, and routes each reply through onSuccess or onError by
 * request key to update the title, balance, settings red dot and maintenance layout. Enter, exit,
 * notice and bottom adverts are fetched, their images preloaded, and then shown subject to shared
 * flags: isInMaintenance, isJumped, exitAdvertPreloaded and the cached enter advert. A network
 * monitor flags successful payment-type requests so the balance is refreshed on the next onStart.
 * Back presses pass through backClick, which can hold back the first press to show a preloaded
 * exit advert.
 */
package com.velvilor.wallet.home.homepage.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvilor.analytics.api.auto.SPAutoTrackApi;
import com.velvilor.core.appertizers.SPAssert;
import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.appertizers.SPLog;
import com.velvilor.core.net.manager.SPIRequestMonitor;
import com.velvilor.core.net.manager.SPNetMonitorCenter;
import com.velvilor.core.other.SPThreadPoolManager;
import com.velvilor.imageloader.SPEasyImageLoader;
import com.velvilor.wallet.R;
import com.velvilor.wallet.auth.manager.SPWalletTaskManager;
import com.velvilor.wallet.bizbase.bean.SPPayCard;
import com.velvilor.wallet.bizbase.config.SPConstants;
import com.velvilor.wallet.bizbase.config.SPWalletConfig;
import com.velvilor.wallet.bizbase.hybrid.util.SPWebUtil;
import com.velvilor.wallet.bizbase.moduleservices.SPModuleServiceManager;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIAuthCallback;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIAuthService;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIUser;
import com.velvilor.wallet.bizbase.net.cache.SPCacheHelper;
import com.velvilor.wallet.bizbase.other.SPHostAppServiceProxy;
import com.velvilor.wallet.bizbase.other.SPStringManager;
import com.velvilor.wallet.bizbase.response.SPHomeConfigResp;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.bizbase.store.SPStoreFactory;
import com.velvilor.wallet.bizbase.ui.SPBaseEntryActivity;
import com.velvilor.wallet.charge_transfer_withdraw.request.SPDepositPayReq;
import com.velvilor.wallet.charge_transfer_withdraw.request.SPTransConfirmReq;
import com.velvilor.wallet.charge_transfer_withdraw.request.SPWithdrawOderCreateReq;
import com.velvilor.wallet.framework.analysis_tool.SPAnalyUtils;
import com.velvilor.wallet.framework.analysis_tool.SPHideDotUtil;
import com.velvilor.wallet.home.advert.SPAdvertHelper;
import com.velvilor.wallet.home.advert.util.SPAdvertCache;
import com.velvilor.wallet.home.advert.util.SPAdvertUtil;
import com.velvilor.wallet.home.advert.widget.SPAdvertDialogListener;
import com.velvilor.wallet.home.advert.widget.SPAdvertImageListener;
import com.velvilor.wallet.home.advert.widget.SPAdvertImageView;
import com.velvilor.wallet.home.advert.widget.SPEnterAdvertDialogFragment;
import com.velvilor.wallet.home.advert.widget.SPExitAdvertDialogFragment;
import com.velvilor.wallet.home.bean.SPAdvertDetail;
import com.velvilor.wallet.home.bean.SPHomeEntryType;
import com.velvilor.wallet.home.bean.SPRedPointBean;
import com.velvilor.wallet.home.bean.SPSubApp;
import com.velvilor.wallet.home.code.iface.SPRequestCallBack;
import com.velvilor.wallet.home.code.manager.SPPayCodeHelper;
import com.velvilor.wallet.home.code.response.SPPayCodeStatusResp;
import com.velvilor.wallet.home.code.util.SPStorageUtil;
import com.velvilor.wallet.home.config.SPBizMainConstants;
import com.velvilor.wallet.home.homepage.bean.SPApplicationBean;
import com.velvilor.wallet.home.iface.SPHomeClickListener;
import com.velvilor.wallet.home.manager.SPHomeCatManager;
import com.velvilor.wallet.home.manager.SPHomeCommonHelper;
import com.velvilor.wallet.home.manager.SPHomeRequestHelper;
import com.velvilor.wallet.home.manager.SPKeyCodeListener;
import com.velvilor.wallet.home.response.SPAdvertSwitchResp;
import com.velvilor.wallet.home.response.SPRedPointConfigResp;
import com.velvilor.wallet.home.setting.SPSettingActivity;
import com.velvilor.wallet.home.utils.SPCacheUtil;
import com.velvilor.wallet.home.utils.SPHomeDataCacheUtil;
import com.velvilor.wallet.home.widget.SPObservableScrollView;
import com.velvilor.wallet.home.widget.SPScrollViewListener;
import com.velvilor.wallet.pay.pay.bean.SPAuthPayRequest;
import com.velvilor.wallet.pay.pay.request.SPUnifiedPayReq;
import com.velvilor.wallet.pay.pay.respone.SPCashierRespone;
import com.velvilor.wallet.pay.pay.util.SPInitView;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包首页
 */
public class SPHomeActivity extends SPBaseEntryActivity implements SPInitView, View.OnClickListener, SPRequestCallBack, SPIRequestMonitor {

    /**
     * Created in getAllAdvert, so it stays null until uploadUserCount runs in a non-cloud wallet;
     * the cached-enter-advert image callback checks it for null before using it.
     */
    private SPAdvertHelper advertHelper;
    private RelativeLayout btnBack;
    /**
     * setting
     */
    private RelativeLayout btnSetting;
    /**
     * 用户登录标识
     */
    private TextView tvTitleNumber;
    /**
     * Holds the wallet name from initView; handleUpgradeConfig replaces it with the maintenance
     * reminder title.
     */
    private TextView tvTitle;
    /**
     * homeScrollView
     */
    private SPObservableScrollView mScrollView;
    /**
     * header
     */
    private SPHomeHeadView mHeadView;
    /**
     * gridView
     */
    private SPHomeGridView mGridView;
    /**
     * bottom 广告
     */
    private SPAdvertImageView imgAdvertBottom;
    /**
     * Enter advert read from the local advert cache by showCacheEnter; while it is non-null,
     * handleAdvertDetail does not show a freshly fetched enter advert, so the cached one wins.
     */
    private SPAdvertDetail enterAdvertCache;
    /**
     * Reassigned each time showEnterAdvert builds a dialog; isEnterAdvertShow and the home-key
     * handler read it.
     */
    private SPEnterAdvertDialogFragment enterAdvertDialog;
    /**
     * Parsed from the "ext" intent extra in initData; it steers advert display and whether
     * backClick sets a result for the caller.
     */
    private String entryHomeSource;
    private String entryHomeChannel;
    /**
     * Set once the exit advert image has downloaded and cleared when that dialog shows, so only
     * the first back press after preloading is held back for the advert.
     */
    private boolean exitAdvertPreloaded = false;
    /**
     * The v value of the cached home config, or "" when there is none; maintainCallBack compares
     * it with the server's v to decide whether to store the new config.
     */
    private String versionCache;
    /**
     * globalMaintain from the cached config, used when the server reports the same v as the cache.
     */
    private String globalMaintainCache;
    /**
     * Only ever set to true in this class; once true the maintenance layout is applied and enter
     * and exit adverts are suppressed for the rest of the activity's life.
     */
    private boolean isInMaintenance = false;
    private SPAdvertDetail exitAdvertDetail = null;
    private SPAdvertDetail enterAdvertDetail = null;
    /**
     * Set when showExitAdvert builds the dialog; isExitAdvertShow reads it.
     */
    private SPExitAdvertDialogFragment exitAdvertDialog;
    /**
     * Set in onStop; once set, a pending enter advert is not shown and an enter advert's jump link
     * no longer opens a browser.
     */
    private boolean isJumped = false;
    /**
     * Created in initListener, started in onResume and stopped in onPause so home-key events are
     * only handled while the screen is in the foreground.
     */
    private SPKeyCodeListener mHomeListen;
    /**
     * Local receiver for the wallet login broadcast; it is registered in initBroadcast and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver loginReceiver;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Set by onRequestSuccess for monitored payment operations and consumed once in onStart.
     */
    private boolean needRefreshBalance = false;
    /**
     * Passed as the start timestamp of the pay-code status event in both its success and error
     * callbacks.
     */
    private long startTime;
    /**
     * Red dot on the settings icon; the callbacks only change it while it is not VISIBLE, so once
     * shown it stays until onResume hides it.
     */
    private ImageView imgSettingPoint;

    // 儿童模式：1 开启，0 普通
    private int childMode = 0;
    /**
     * Maintenance notice that handleUpgradeConfig makes visible.
     */
    private TextView tvHomeConfig;
    /**
     * Starts at 4 and becomes 0 when the red-point config lists the read-name location while the
     * dot was hidden; doSettingAction passes it to the settings screen.
     */
    private int nineElementsRedPoint = 4;

    /**
     * On first creation (no saved state) the entry auth is checked, login is attempted and this
     * class is recorded as the task's entry; a recreated activity skips those. childMode is
     * decided before init because initData passes it to both views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            preCheckWalletEntryAuthInfo();
            loginWalletIfPossible();
            SPWalletTaskManager.getInstance().putTaskEntryCls(getTaskId(), this.getClass());
        }

        if (SPHostAppServiceProxy.getInstance().isChildModeEnable()) {
            childMode = 1;
        } else {
            childMode = 0;
        }
        // Hands the host's switch for the given key to SPHideDotUtil before init, so the event
        // code run during init already sees it.
        SPHideDotUtil.setTaiChiSecurityDES(SPHostAppServiceProxy.getInstance().isTaiChiEnable("V1_LSKEY_73966"));
        init();
    }

    /**
     * Field initializers run before onCreate, so this listener is non-null when initData hands it
     * to the views; clicks from any other view type are ignored.
     */
    private SPHomeClickListener clickListener = new SPHomeClickListener() {
        @Override
        public void onClick(View view, Object data, String viewType, int position) {
            if (SPHomeHeadView.TAG.equals(viewType)) {
                headClickAction((SPApplicationBean) data, position);
            } else if (SPHomeGridView.TAG.equals(viewType)) {
                gridClickAction((SPSubApp) data, position);
            }

        }
    };

    /**
     * Order matters: initView binds the views that initData and initListener dereference, so
     * swapping them would throw on null views.
     */
    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    /**
     * Refreshes the balance once after a monitored payment succeeded while the screen was away;
     * the flag is cleared so later starts don't repeat the request.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (needRefreshBalance && mHeadView != null) {
            SPHomeRequestHelper.getUserInfo(this);
            needRefreshBalance = false;
        }
    }

    /**
     * onCreate only checks auth on fresh creation, so coming back from the stopped state re-runs
     * the check and login attempt here.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        preCheckWalletEntryAuthInfo();
        loginWalletIfPossible();
    }

    /**
     * Hides the settings dot when logged in, the stored red-point click time has not expired for
     * the natural day, and the stored password red-point flag is not "N".
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 隐藏设置红点
        if (isLogin() && !SPAdvertCache.isNaturalDayCacheExpire(SPBizMainConstants.getRedPointClikeTime()) && !SPStoreFactory.globalStore().get(SPBizMainConstants.PASSWORD_REDPOINT_ISSHOW_KEY).equals("N")) {
            imgSettingPoint.setVisibility(View.INVISIBLE);
        }

        if (mHomeListen != null) {
            mHomeListen.startListen();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mHomeListen != null) {
            mHomeListen.stopListen();
        }
    }

    /**
     * The login receiver and network monitor are unregistered before super.onDestroy so no
     * callback reaches a destroyed activity. Cleanup of expired cache files is pushed to the
     * thread pool to keep disk work off the main thread.
     */
    @Override
    protected void onDestroy() {
        if (loginReceiver != null) {
            localBroadcastManager.unregisterReceiver(loginReceiver);
        }
        SPNetMonitorCenter.getInstance().unregisterMonitor(this);
        super.onDestroy();
        SPModuleServiceManager.getInstance().getAuthService().clearWalletAuthCallback();
        mHeadView.UnbindView();
        mGridView.UnbindView();
        SPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SPCacheHelper.clearExpiredCacheFiles();
            }
        });
        if (enterAdvertDialog != null) {
            enterAdvertDialog.dismiss();
        }
    }

    /**
     * Marks that the user left the screen, which blocks a late enter advert and its jump link.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isJumped = true;
    }

    /**
     * When the home screen is brought back with CLEAR_TOP for a logout, the login name and balance
     * are blanked and an app login is started; the auth callbacks and the inner-jump reason do
     * nothing here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SPHomeCommonHelper.closeWifiBrowser(intent);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            String result = intent.getStringExtra(SPConstants.EXTRA_KEY_HOME_CLEARTOP_REASON);
            if (SPConstants.EXTRA_VALUE_HOME_CLEARTOP_REASON_LOGOUT.equals(result)) {
                // Logs an assertion if the auth service still reports a login after a logout
                // clear-top.
                SPAssert.assertFalse("Should be logout here!", SPModuleServiceManager.getInstance().getAuthService().isLogin());
                tvTitleNumber.setText("");
                if (mHeadView != null) {
                    mHeadView.refreshBalance("");
                }
                SPModuleServiceManager.getInstance().getAuthService().doAppLogin(this, new SPIAuthCallback() {
                    @Override
                    public void onAuthStart() {
                    }

                    @Override
                    public void onAuthSucceed(SPIUser user) {

                    }

                    @Override
                    public void onAuthFail(SPError error) {
                    }
                });
            } else if (SPConstants.EXTRA_VALUE_HOME_CLEARTOP_REASON_INNER_JUMP.equals(result)) {

            }
        }
    }

    /**
     * Drops the task-to-entry-class record that onCreate added.
     */
    @Override
    public void finish() {
        super.finish();
        SPWalletTaskManager.getInstance().removeEntryClsByTask(getTaskId());
    }

    @Override
    public void initView() {
        setContentView(R.layout.wifipay_activity_home);

        imgAdvertBottom = findViewById(R.id.wifipay_home_bottom_advert);
        mScrollView = findViewById(R.id.wifipay_home_scrollview);
        mHeadView = findViewById(R.id.wifipay_home_head);
        mGridView = findViewById(R.id.wifipay_home_grid);
        tvTitleNumber = findViewById(R.id.wifipay_home_title_back_text);
        btnBack = findViewById(R.id.wifipay_home_title_back);
        tvTitle = findViewById(R.id.wifipay_home_title_name);
        btnSetting = findViewById(R.id.wifipay_home_title_setting);
        imgSettingPoint = findViewById(R.id.wifipay_home_title_setting_icon);
        ImageView imgSettingImg = findViewById(R.id.wifipay_home_title_setting_img);
        tvHomeConfig = findViewById(R.id.wifipay_home_config);

        tvTitle.setText(SPStringManager.getInstance().getString(SPStringManager.WALLET_NAME));
        // The bottom advert view is made visible up front; notifyAdvert fills it later.
        imgAdvertBottom.setVisibility(View.VISIBLE);

        imgSettingImg.setImageResource(R.drawable.wifipay_home_title_setting);
    }

    /**
     * Sets up views, broadcasts, the entry session, the maintenance request, adverts and user info
     * in that order.
     */
    @Override
    public void initData() {
        mHeadView.initHeadView(childMode, clickListener);
        mGridView.initGridView(childMode, clickListener);
        initBroadcast();

        // Recorded before getAllAdvert runs, because handleHomeAdvert receives this time.
        homeTime = System.currentTimeMillis();
        String ext = getIntent().getStringExtra("ext");
        entryHomeSource = SPHomeCommonHelper.parseSource(ext);
        entryHomeChannel = SPHomeCommonHelper.parseChannel(ext);

        initUpgradeConfig();

        SPHomeCommonHelper.createNewSession(this, entryHomeSource, entryHomeChannel);
        // The user-count event and advert loading use isAppContainValidAuthInfo, while the
        // user-info request below is gated by isLogin.
        boolean isLogin = SPModuleServiceManager.getInstance().getAuthService().isAppContainValidAuthInfo();
        uploadUserCount(isLogin);
        if (isLogin()) {
            if (mHeadView != null) {
                SPHomeRequestHelper.getUserInfo(this);
            }
        }
        SPAnalyUtils.catHomePageUV(this, entryHomeSource, "GRID");
    }

    /**
     * Binds title clicks and the home-key listener that onResume starts.
     */
    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
        btnSetting.setOnClickListener(this);

        mHomeListen = new SPKeyCodeListener(this);

        mHomeListen.setInterface(new SPKeyCodeListener.KeyFun() {
            @Override
            public void longHome() {
                homeBack();
            }

            // Logs the home press, then lets an open enter or exit advert dialog handle it through
            // clickHome.
            @Override
            public void home() {
                homeBack();
                if (isEnterAdvertShow()) {
                    enterAdvertDialog.clickHome();
                }
                if (isExitAdvertShow()) {
                    exitAdvertDialog.clickHome();
                }
            }

            @Override
            public void recent() {
            }
        });
    }

    /**
     * Logs a physical home-key press; long and short presses log the same event.
     */
    private void homeBack() {
        SPAnalyUtils.addButtonEvent(this, "physical_home", "", "");
    }

    /**
     * Logs the click and sets the sub-app type, then opens the sub-app. When needLogin is "Y" and
     * no one is logged in, it opens only after a successful app login; a failed login leaves the
     * user on this screen.
     */
    private void gridClickAction(final SPSubApp subApp, int position) {
        SPHomeCatManager.homeButtonEvent(subApp, position);
        SPSubApp.setSubAppType(subApp);
        if ("Y".equals(subApp.needLogin) && !SPModuleServiceManager.getInstance().getAuthService().isLogin()) {
            SPModuleServiceManager.getInstance().getAuthService().doAppLogin(this, new SPIAuthCallback() {
                @Override
                public void onAuthStart() {
                }

                @Override
                public void onAuthSucceed(SPIUser user) {
                    SPHomeCommonHelper.skipSubApps(SPHomeActivity.this, subApp, mGridView.getAdapter());
                }

                @Override
                public void onAuthFail(SPError error) {
                }
            });

        } else {
            SPHomeCommonHelper.skipSubApps(SPHomeActivity.this, subApp, mGridView.getAdapter());
        }
    }

    /**
     * A non-empty h5Url opens in the browser; otherwise nativeUrl goes to jumpAction. Either way a
     * "Y" needLogin without a login defers the jump until login succeeds, while the click event
     * below is logged at once with the chosen URL.
     */
    private void headClickAction(SPApplicationBean applicationBean, int position) {
        String jumpUrl;
        if (!TextUtils.isEmpty(applicationBean.h5Url)) {
            jumpUrl = applicationBean.h5Url;

            // 如果需要登录
            if ("Y".equals(applicationBean.needLogin) && !SPModuleServiceManager.getInstance().getAuthService().isLogin()) {
                SPModuleServiceManager.getInstance().getAuthService().doAppLogin(this, new SPIAuthCallback() {
                    @Override
                    public void onAuthStart() {
                    }

                    @Override
                    public void onAuthSucceed(SPIUser user) {
                        SPWebUtil.startBrowser(SPHomeActivity.this, jumpUrl);
                    }

                    @Override
                    public void onAuthFail(SPError error) {
                    }
                });
            } else {
                SPWebUtil.startBrowser(this, jumpUrl);
            }

        } else {
            jumpUrl = applicationBean.nativeUrl;
            // 如果需要登录
            if ("Y".equals(applicationBean.needLogin) && !SPModuleServiceManager.getInstance().getAuthService().isLogin()) {
                SPModuleServiceManager.getInstance().getAuthService().doAppLogin(this, new SPIAuthCallback() {
                    @Override
                    public void onAuthStart() {
                    }

                    @Override
                    public void onAuthSucceed(SPIUser user) {
                        jumpAction(jumpUrl);
                    }

                    @Override
                    public void onAuthFail(SPError error) {
                    }
                });
            } else {
                jumpAction(jumpUrl);
            }
        }
        SPHomeCatManager.homeButtonEvent(applicationBean, position, jumpUrl);
    }

    /**
     * Opens a native URL, an intent action of a page in this app.
     */
    private void jumpAction(String nativeUrl) {
        if (TextUtils.isEmpty(nativeUrl)) {
            return;
        }
        // The URL is used as an intent action, and setPackage limits resolution to this app, so
        // actions from other apps are never matched.
        Intent intent = new Intent(nativeUrl);
        intent.setPackage(getPackageName());
        try {
            // When no activity matches, startActivity throws; the exception is logged and the
            // click does nothing.
            startActivity(intent);
        } catch (Exception e) {
            SPLog.w("Exception", e);
        }
    }

    /**
     * Back goes through backClick, which may show the exit advert instead of leaving. Settings
     * needs a login: when logged out it starts an app login unless a third-party login is already
     * in progress, in which case the click is dropped.
     */
    @Override
    public void onClick(View v) {
        SPAutoTrackApi.trackViewOnClick(v);
        if (v == btnBack) {//返回
            SPAnalyUtils.addButtonEvent(this, "returnButton", "", "");
            if (backClick()) {
                super.onBackPressed();
            }
        } else if (v == btnSetting) {//查看设置
            SPAnalyUtils.addButtonEvent(this, "设置", "", "");
            SPIAuthService authService = SPModuleServiceManager.getInstance().getAuthService();
            SPLog.d(SPConstants.TAG_AUTH, String.format("isLogin; %b; isInThirdLogin: %b", isLogin(), authService.isInThirdLoginProgress()));
            if (!isLogin()) {
                if (!authService.isInThirdLoginProgress()) {
                    authService.doAppLogin(this, new SPIAuthCallback() {
                        @Override
                        public void onAuthStart() {
                        }

                        @Override
                        public void onAuthSucceed(SPIUser user) {
                            doSettingAction();
                        }

                        @Override
                        public void onAuthFail(SPError error) {
                        }
                    });
                }
            } else {
                doSettingAction();
            }
        }

    }

    /**
     * Opens settings and passes the current red-point value under REDPOINT_ISSHOW_KEY.
     */
    private void doSettingAction() {
        Intent mIntent = new Intent();
        mIntent.putExtra(SPBizMainConstants.REDPOINT_ISSHOW_KEY, nineElementsRedPoint);
        mIntent.setClass(this, SPSettingActivity.class);
        startActivity(mIntent);
    }

    /**
     * Logs the system back press and leaves only if backClick allows it.
     */
    @Override
    public void onBackPressed() {
        SPAnalyUtils.addButtonEvent(this, "physical_return", "", "");
        if (backClick()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns false to swallow the back press. Example: exit advert preloaded, no maintenance, no
     * enter dialog open, so the exit advert shows and false is returned; its onShow clears the
     * flag, so the next press leaves. In maintenance, or with the enter dialog open, a failure
     * reason is logged and the press goes through. For any source other than OWN, a RESULT_OK with
     * the skip-home callback and "cancel" is set before leaving.
     */
    private boolean backClick() {
        if (exitAdvertPreloaded) {
            if (!isInMaintenance && !isEnterAdvertShow()) {
                showExitAdvert();
                return false;
            } else {
                if (isInMaintenance) {
                    SPHomeCatManager.dotExitAdvertShowFail(this, "维护页", exitAdvertDetail);
                } else {
                    SPHomeCatManager.dotExitAdvertShowFail(this, "插屏已展示", exitAdvertDetail);
                }
            }
        }
        if (!TextUtils.equals(entryHomeSource, SPHomeEntryType.OWN.getType())) {
            Intent intent = new Intent();
            intent.putExtra("callback", SPBizMainConstants.H5_CALLBACK_SKIP_HOME);
            intent.putExtra("param", "cancel");
            setResult(RESULT_OK, intent);
        }
        return true;
    }

    /**
     * A missing config or result object leaves both cached values as "", so maintainCallBack then
     * compares the server's v with "" and stores the server config.
     */
    private void initUpgradeConfig() {
        SPHomeConfigResp config = SPCacheUtil.getInstance().getConfig();
        String globalMaintain = "";
        if (config != null && config.resultObject != null) {
            globalMaintain = config.resultObject.globalMaintain;
        }
        globalMaintainCache = globalMaintain;
        String v = "";
        if (config != null && config.resultObject != null && !TextUtils.isEmpty(config.resultObject.v)) {
            v = config.resultObject.v;
        }
        versionCache = v;
        SPHomeRequestHelper.requestMaintain(versionCache, this);
    }

    /**
     * After the base class handles login, user info is fetched again and the login count and
     * adverts are reloaded.
     */
    @Override
    public void onAuthSucceed(SPIUser user) {
        super.onAuthSucceed(user);
        SPHomeRequestHelper.getUserInfo(this);
        uploadUserCount(true);
    }

    /**
     * Shows the error message as a toast and reloads the count and adverts as logged out.
     */
    @Override
    public void onAuthFail(SPError error) {
        super.onAuthFail(error);
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
        uploadUserCount(false);
    }

    /**
     * Does nothing in a cloud wallet. Otherwise it logs the count and starts both the cached enter
     * advert and a fresh advert fetch; each call creates a new SPAdvertHelper, replacing the
     * earlier one.
     */
    private void uploadUserCount(boolean login) {
        if (!SPWalletConfig.isCloudWallet()) {
            SPHomeCatManager.catLoginUserCount(this, login);
            showCacheEnter();
            getAllAdvert();
        }
    }

    /**
     * Dispatches by the request key that SPHomeRequestHelper used; unknown keys are ignored, and
     * each cast expects the response type that belongs to its key.
     */
    @Override
    public void onSuccess(Object responseObj, Object requestKey) {
        if (PAY_CODE_IKNOW.equals(requestKey)) {
            payCodeKnowCallBack((SPPayCodeStatusResp) responseObj);
        } else if (HOME_CONFIG.equals(requestKey)) {
            maintainCallBack((SPHomeConfigResp) responseObj);
        } else if (SP_REDPOINT_CONFIG.equals(requestKey)) {
            redPointCallBack((SPRedPointConfigResp) responseObj);
        } else if (SP_QUERY_INFO.equals(requestKey)) {
            userInfoCallBack((SPHomeCztInfoResp) responseObj);

        }
    }

    /**
     * Returns true only for the keys it handles. On a home-config error the layout step still
     * runs, applying whatever isInMaintenance already holds.
     */
    @Override
    public boolean onError(SPError error, Object requestKey) {
        if (PAY_CODE_IKNOW.equals(requestKey)) {
            payCodeKnowErrorCallBack(error);
            return true;
        } else if (HOME_CONFIG.equals(requestKey)) {
            handleUpgradeConfig();
            return true;
        }
        return false;
    }

    /**
     * The title shows loginName only outside a cloud wallet. Payment cards are stored both sorted
     * and as received when the list is non-empty.
     */
    private void userInfoCallBack(SPHomeCztInfoResp response) {
        // 首页标题

        if (!SPWalletConfig.isCloudWallet()) {
            if (!TextUtils.isEmpty(response.resultObject.loginName)) {
                tvTitleNumber.setText(response.resultObject.loginName);
            }
        }

        // 存储支付工具到本地
        if (response.resultObject.paymentTool != null && response.resultObject.paymentTool.getItems() != null && response.resultObject.paymentTool.getItems().size() > 0) {
            List<SPPayCard> payCards = response.resultObject.paymentTool.getItems();
            SPStorageUtil.savePayCard(this, SPPayCodeHelper.sortPayment((ArrayList<SPPayCard>) payCards, response));
            SPStorageUtil.savePayCardList(this, (ArrayList<SPPayCard>) payCards);
        }
        // 数字密码设置状态：3 已设置，2 未设置，4 未知
        int redPointSwitch = 4;
        // Maps isSetDigitPwd to the switch: "Y" gives 3, "N" gives 2, anything else keeps 4.
        if ("Y".equals(response.resultObject.isSetDigitPwd)) {
            redPointSwitch = 3;
        } else if ("N".equals(response.resultObject.isSetDigitPwd)) {
            redPointSwitch = 2;
        }
        // Only touched while the dot is hidden. Example: isSetDigitPwd "N" and certNo non-empty
        // give 2, so the dot shows; "Y" gives 3, so it stays INVISIBLE.
        if (imgSettingPoint.getVisibility() != View.VISIBLE) {
            if (!TextUtils.isEmpty(response.resultObject.certNo) && 2 == redPointSwitch) {
                imgSettingPoint.setVisibility(View.VISIBLE);
            } else {
                imgSettingPoint.setVisibility(View.INVISIBLE);
            }
        }

        // 更新余额
        if (!TextUtils.isEmpty(response.resultObject.availableBalance)) {
            // Stores the balance in the personal store before refreshing the header; an empty
            // balance leaves both unchanged.
            SPStoreFactory.createPersonalStore().set(SPBizMainConstants.SP_BALANCE_KEY, response.resultObject.availableBalance);
            if (mHeadView != null) {
                mHeadView.refreshBalance(response.resultObject.availableBalance);
            }
        }
    }

    /**
     * Shows the settings dot when any red point targets the read-name location; the loop keeps
     * going, but later matches do nothing once the dot is visible.
     */
    private void redPointCallBack(SPRedPointConfigResp response) {

        if (response.resultObject != null && response.resultObject.redPoints != null && response.resultObject.redPoints.size() > 0) {
            List<SPRedPointBean> redPointList = response.resultObject.redPoints;
            for (SPRedPointBean item : redPointList) {
                if (SPBizMainConstants.REDPOINT_CONFIG_LOCATION_READ_NAME.equals(item.location)) {     //在设置图标上显示小红点
                    if (imgSettingPoint.getVisibility() != View.VISIBLE) {
                        nineElementsRedPoint = 0;
                        imgSettingPoint.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Status and save time are stored only when resultCode is non-empty; the status event is
     * logged either way, with an empty status when nothing came back.
     */
    private void payCodeKnowCallBack(SPPayCodeStatusResp response) {
        long result_time = System.currentTimeMillis();
        String result_status = "";
        if (response != null && !TextUtils.isEmpty(response.resultCode)) {
            //保存iknow返回的支付码开通状态
            result_status = response.getStatus();
            SPHomeDataCacheUtil.saveTime(IKNOW_TIME);
            SPStorageUtil.setPayCodeKnowStatus(this, response.getStatus());
        }
        //打点
        SPAnalyUtils.addIknowStatus(this, startTime, result_time, result_status);
    }

    /**
     * Logs the error message as the status, so failed and successful checks share one event.
     */
    private void payCodeKnowErrorCallBack(SPError error) {
        long result_time = System.currentTimeMillis();
        String result_status = error.getMessage();
        SPAnalyUtils.addIknowStatus(this, startTime, result_time, result_status);
    }

    /**
     * Example: cached v "5" and server v "6", so the server config is stored and its
     * globalMaintain decides maintenance; server v "5" means the cached globalMaintain decides.
     * Neither branch clears the flag, and either way the layout step runs.
     */
    private void maintainCallBack(SPHomeConfigResp response) {
        if (!versionCache.equals(response.resultObject.v)) {
            SPCacheUtil.getInstance().setConfig(response);
            if ("1".equals(response.resultObject.globalMaintain)) {
                isInMaintenance = true;
            }
        } else {
            if ("1".equals(globalMaintainCache)) {
                isInMaintenance = true;
            }
        }
        handleUpgradeConfig();

    }

    /**
     * Does nothing unless in maintenance. Then it shows the notice, clears the left title, swaps
     * in the reminder title, hides settings, header and grid, and dismisses any open advert
     * dialog.
     */
    public void handleUpgradeConfig() {
        if (isInMaintenance) {
            tvHomeConfig.setVisibility(View.VISIBLE);
            setTitleLeftText("");
            tvTitle.setText(R.string.wifipay_remindertitle);
            btnSetting.setVisibility(View.INVISIBLE);
            mHeadView.setVisibility(View.GONE);
            mGridView.setVisibility(View.GONE);

            if (isEnterAdvertShow()) {
                enterAdvertDialog.dismissAndStopTime();
            }
            if (isExitAdvertShow()) {
                exitAdvertDialog.dismiss();
            }
        }
    }

    private void initBroadcast() {
        // 注册钱包登录成功的本地广播
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SPIAuthService.BROADCAST_WALLET_LOGIN_SUCCEED);
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SPHomeRequestHelper.getUserInfo(SPHomeActivity.this);
            }
        };
        // Any wallet login broadcast triggers a fresh user-info request.
        localBroadcastManager.registerReceiver(loginReceiver, intentFilter);

        // 注册网络请求监听器
        IntentFilter networkIntentFilter = new IntentFilter();
        networkIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkIntentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        networkIntentFilter.addAction("android.net.wifi.STATE_CHANGE");
        // These operation paths are handed to the network monitor, which reports matching requests
        // to onRequestSuccess and onRequestFail.
        List<String> urlFragment = new ArrayList<>();
        urlFragment.add(SPAuthPayRequest.sOperation);
        urlFragment.add(SPUnifiedPayReq.sOperation);
        urlFragment.add(SPDepositPayReq.sOperation);
        urlFragment.add(SPWithdrawOderCreateReq.sOperation);
        urlFragment.add(SPTransConfirmReq.sOperation);
        SPNetMonitorCenter.getInstance().registerMonitor(this, urlFragment);
    }

    /**
     * A missing auth service counts as logged out instead of throwing.
     */
    private boolean isLogin() {
        SPIAuthService authService = SPModuleServiceManager.getInstance().getAuthService();
        return null == authService ? false : authService.isLogin();
    }

    // 展示缓存广告
    private void showCacheEnter() {
        // A cast or read failure for the enter advert leaves it null, which skips display. Display
        // also needs the advert-switch cache and approval from showEnterAdvert. The image is
        // fetched first and the dialog is shown only once it loads and advertHelper exists.
        SPAdvertSwitchResp advertSwitchResp = (SPAdvertSwitchResp) SPAdvertCache.getCache(this, SPAdvertCache.ADVERT_SWITCH);
        try {
            enterAdvertCache = (SPAdvertDetail) SPAdvertCache.getCache(this, SPAdvertHelper.ENTER_ADVERT_CACHE);
        } catch (Exception e) {
            enterAdvertCache = null;
        }
        if (enterAdvertCache != null && advertSwitchResp != null) {
            if (SPAdvertUtil.showEnterAdvert(this, advertSwitchResp, entryHomeSource)) {
                final String imgUrl = enterAdvertCache.getImgUrl();
                SPLog.i("advert_debug", "本地缓存的插屏地址（当前展示的)）" + imgUrl);
                if (!TextUtils.isEmpty(imgUrl)) {
                    final long startDownloadTime = System.currentTimeMillis();
                    SPEasyImageLoader.getInstance().getImage(imgUrl, new SPEasyImageLoader.IImageCallback() {
                        @Override
                        public void onImageResponse(Object response) {
                            if (response != null) {
                                SPAnalyUtils.addAdvertPicDownload(SPHomeActivity.this, SPAdvertHelper.ADVERT_HOME_ENTER_ID, startDownloadTime, System.currentTimeMillis(), imgUrl, enterAdvertCache.landingUrl, enterAdvertCache.adCode, enterAdvertCache.contentId, enterAdvertCache.contentName);
                                if (advertHelper != null) {
                                    advertHelper.isEnterAdvertLoading = false;
                                    showEnterAdvert(enterAdvertCache);
                                }
                            } else {
                                SPAnalyUtils.addAdvertLoadFail(SPHomeActivity.this, SPAdvertHelper.ADVERT_HOME_ENTER_ID, imgUrl,
                                        enterAdvertCache.landingUrl, enterAdvertCache.adCode);
                            }

                        }
                    });
                }
            }
        }
    }

    /**
     * Set in initData and passed to handleHomeAdvert.
     */
    private long homeTime;

    /**
     * Every loaded advert goes to handleAdvertDetail with its advert id.
     */
    private void getAllAdvert() {
        advertHelper = new SPAdvertHelper(this, new SPAdvertImageListener() {
            @Override
            public void onLoadSuccess(String params, SPAdvertDetail detail) {
                handleAdvertDetail(params, detail);
            }
        });
        advertHelper.handleHomeAdvert(entryHomeSource, homeTime);
    }

    /**
     * A notice with content becomes the header marquee, and bottom adverts go to the bottom view.
     * For enter and exit adverts the image is fetched on the UI thread first. A loaded exit image
     * only marks the exit advert ready for backClick; a loaded enter image is shown only when no
     * cached enter advert exists.
     */
    private void handleAdvertDetail(final String advertId, final SPAdvertDetail advertDetail) {
        if (advertDetail == null) {
            return;
        }
        if (SPAdvertHelper.ADVERT_HOME_NOTICE_ID.equals(advertId)) {
            if (!TextUtils.isEmpty(advertDetail.content) && mHeadView != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mHeadView.setMarquee(advertDetail);
                    }
                });

            }
        } else if (SPAdvertHelper.ADVERT_HOME_BOTTOM_ID.equals(advertId)) {
            notifyAdvert(advertDetail);
        } else if (SPAdvertHelper.ADVERT_HOME_ENTER_ID.equals(advertId) || SPAdvertHelper.ADVERT_HOME_EXIT_ID.equals(advertId)) {
            final String imgUrl = advertDetail.getImgUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                final long startDownloadTime = System.currentTimeMillis();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SPEasyImageLoader.getInstance().getImage(imgUrl, new SPEasyImageLoader.IImageCallback() {
                            @Override
                            public void onImageResponse(Object response) {
                                if (response != null) {
                                    SPAnalyUtils.addAdvertPicDownload(SPHomeActivity.this, advertId, startDownloadTime, System.currentTimeMillis(), imgUrl, advertDetail.landingUrl, advertDetail.adCode, advertDetail.contentId, advertDetail.contentName);
                                    if (SPAdvertHelper.ADVERT_HOME_EXIT_ID.equals(advertId)) {
                                        advertHelper.isExitAdvertLoading = false;
                                        setExitAdvertState(advertDetail);
                                    } else if (enterAdvertCache == null) {
                                        advertHelper.isEnterAdvertLoading = false;
                                        showEnterAdvert(advertDetail);
                                    }
                                } else {
                                    SPAnalyUtils.addAdvertLoadFail(SPHomeActivity.this, advertId, imgUrl, advertDetail.landingUrl, advertDetail.adCode);
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Once the bottom advert is shown, its in-screen statistic is checked.
     */
    private void notifyAdvert(final SPAdvertDetail detail) {
        SPAdvertImageView.AdvertImageShowListener listener = new SPAdvertImageView.AdvertImageShowListener() {
            @Override
            public void onShow() {
                handleInScreen();
            }
        };
        if (imgAdvertBottom != null) {
            imgAdvertBottom.notifyAdvert(detail, listener);
        }
    }

    /**
     * The 500 ms delay lets layout settle before the first visibility check. If the advert is off
     * screen, a scroll listener calls statInScreen on every scroll change while it is visible.
     */
    private void handleInScreen() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isVisibleInScreen()) {
                    imgAdvertBottom.statInScreen();
                } else {
                    mScrollView.setScrollViewListener(new SPScrollViewListener() {
                        @Override
                        public void onScrollChanged(SPObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                            if (isVisibleInScreen()) {
                                imgAdvertBottom.statInScreen();
                            }
                        }
                    });
                }
            }
        }, 500);
    }

    /**
     * getLocalVisibleRect writes the visible area into the rect and returns true when any part of
     * the advert is visible.
     */
    private boolean isVisibleInScreen() {
        if ((imgAdvertBottom != null) && imgAdvertBottom.isVisible()) {
            Rect scroll = new Rect();
            mScrollView.getHitRect(scroll);
            return imgAdvertBottom.getLocalVisibleRect(scroll);
        }
        return false;
    }

    /**
     * Stores the detail for showExitAdvert and arms backClick.
     */
    private void setExitAdvertState(final SPAdvertDetail advertDetail) {
        this.exitAdvertDetail = advertDetail;
        exitAdvertPreloaded = true;
    }

    /**
     * It is skipped, with an event giving the reason, when in maintenance, when the exit advert is
     * open, after the user left, or while finishing or destroyed (isDestroyed needs API 17). The
     * show time is saved only while the activity is not finishing.
     */
    private void showEnterAdvert(SPAdvertDetail advertDetail) {
        if (isInMaintenance || isExitAdvertShow() || isJumped || isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            SPHomeCatManager.showEnterAdvertDot(this, isInMaintenance, isJumped, isExitAdvertShow(), advertDetail);
            return;
        }
        enterAdvertDialog = SPEnterAdvertDialogFragment.newInstance(advertDetail, new SPAdvertDialogListener() {
            @Override
            public void onShow() {
                if (!isFinishing()) {
                    SPAdvertUtil.saveEnterAdvertTime(SPHomeActivity.this);
                }
            }

            @Override
            public void onJump(String url) {
                if (!TextUtils.isEmpty(url)) {
                    if (!isJumped) {
                        SPWebUtil.startBrowser(SPHomeActivity.this, url);
                    }
                }

            }
        });
        enterAdvertDialog.show(getFragmentManager(), "EnterAdvertDialog");
    }

    /**
     * onShow clears the preloaded flag, so the advert appears at most once per preload and the
     * next back press leaves.
     */
    private void showExitAdvert() {
        exitAdvertDialog = SPExitAdvertDialogFragment.newInstance(exitAdvertDetail, new SPAdvertDialogListener() {
            @Override
            public void onShow() {
                SPAdvertUtil.saveExitAdvertTime(SPHomeActivity.this);
                exitAdvertPreloaded = false;
            }

            @Override
            public void onJump(String url) {
                if (!TextUtils.isEmpty(url)) {
                    SPWebUtil.startBrowser(SPHomeActivity.this, url);
                }
            }
        });
        exitAdvertDialog.show(getFragmentManager(), "ExitAdvertDialog");
    }

    /**
     * False until a dialog has been built, then follows that dialog's own showing state.
     */
    private boolean isEnterAdvertShow() {
        return enterAdvertDialog != null && enterAdvertDialog.isShowing();
    }

    private boolean isExitAdvertShow() {
        return exitAdvertDialog != null && exitAdvertDialog.isShowing();
    }


    /**
     * A unified pay success flags a refresh only for CONFIRM_WITHOUT_PWD authentication; every
     * other monitored operation always flags one. The balance itself is fetched on the next
     * onStart.
     */
    @Override
    public void onRequestSuccess(Object responseObj, String path) {
        SPLog.d("requestKey===", path);
        if (SPUnifiedPayReq.sOperation.equals(path)) {
            SPCashierRespone spCashierRespone = (SPCashierRespone) responseObj;
            String authType = spCashierRespone.getResultObject().getAuthenticationType();
            if ("CONFIRM_WITHOUT_PWD".equals(authType)) {
                needRefreshBalance = true;
            }
        } else {
            needRefreshBalance = true;
        }
    }

    /**
     * Failed requests leave needRefreshBalance unchanged.
     */
    @Override
    public void onRequestFail(SPError error, String path) {

    }


    /**
     * Request keys compared in onSuccess and onError; three of them come from SPHomeRequestHelper
     * so both sides use the same value.
     */
    private String HOME_CONFIG = SPHomeRequestHelper.HOME_CONFIG;
    private String PAY_CODE_IKNOW = "IKNOW";
    /**
     * Key under which the pay-code status save time is recorded.
     */
    private String IKNOW_TIME = "payCodeKnow";
    private String SP_REDPOINT_CONFIG = SPHomeRequestHelper.SP_REDPOINT_CONFIG;
    private String SP_QUERY_INFO = SPHomeRequestHelper.SP_QUERY_INFO;


}
