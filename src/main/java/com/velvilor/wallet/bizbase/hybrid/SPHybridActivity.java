/*
 * Shows a web page in an SPHybridFragment. Its URL and options come from the
 * SPOpenWalletBrowserService registered under the intent's service-instance extra, or from the
 * plain url extra when that lookup gives no params. When those params require login, the fragment
 * is created only after checkLogin succeeds, and a failure before then closes the activity.
 * Activity results and permission results go to the fragment. onDestroy removes the service entry
 * that getActivityIntent pointed to.
 */
package com.velvilor.wallet.bizbase.hybrid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.other.SPContextProvider;
import com.velvilor.wallet.R;
import com.velvilor.wallet.api.SPBrowserParams;
import com.velvilor.wallet.api.SPWalletInterface;
import com.velvilor.wallet.bizbase.config.SPConstants;
import com.velvilor.wallet.bizbase.helper.SPUniqueBizServiceHelper;
import com.velvilor.wallet.bizbase.hybrid.service.SPOpenWalletBrowserService;
import com.velvilor.wallet.bizbase.moduleservices.SPModuleServiceManager;
import com.velvilor.wallet.bizbase.moduleservices.SPServiceHelper;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIAuthService;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIUser;
import com.velvilor.wallet.bizbase.ui.SPBaseEntryActivity;

/**
 * Hosts an SPHybridFragment on the page of the SPOpenWalletBrowserService the intent names, or on
 * the URL and title extras. Back keys and the title bar's buttons go to the page.
 */
public class SPHybridActivity extends SPBaseEntryActivity {
    public static final String FROM_TYPE_REAL_NAME = "FROM_TYPE_REAL_NAME";
    public static final String FROM_TYPE_BANKCARD = "FROM_TYPE_BANKCARD";
    public static final String FROM_TYPE_AUTOSIGN = "FROM_TYPE_AUTOSIGN";
    public static final String EXTRA_KEY_URL = "url";
    /**
     * This extra is copied into the fragment's arguments only when no browser service was found.
     */
    public static final String EXTRA_KEY_PARAMS = "parms";
    public static final String EXTRA_KEY_TITLE = "title";
    protected String mInitUrl;
    protected String mInitTitle;
    protected SPOpenWalletBrowserService spOpenWalletBrowserService;
    public SPWalletInterface.SPIWalletSignCallback spiWalletSignCallback;
    /**
     * Null until initFragment runs, which is why the back, title and result handlers all check it
     * first.
     */
    protected SPHybridFragment mHybridFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_hybrid);
        // A missing extra gives -1; the null checks that follow cover a lookup that finds nothing.
        spOpenWalletBrowserService = (SPOpenWalletBrowserService) SPServiceHelper.getServiceInstance(
                SPUniqueBizServiceHelper.SERVICE_KEY_OPEN_BROWSER_SERVICE, getIntent().getIntExtra(SPConstants.KEY_SERVICE_INSTANCE, -1));
        // Null params make the page fall back to the intent's url extra, and they turn off the
        // login check.
        SPBrowserParams browserParams = spOpenWalletBrowserService == null ? null : spOpenWalletBrowserService.getBrowserParams();
        if (browserParams != null) {
            mInitUrl = browserParams.getUrl();
            spiWalletSignCallback = browserParams.getCallback();
            if (browserParams.isHide_Navigation()) {
                setTitleBarVisibility(View.GONE);
            }
        } else {
            mInitUrl = getIntent().getStringExtra(EXTRA_KEY_URL);
        }
        // The title is always read from the intent, even when browser params supplied the URL.
        mInitTitle = getIntent().getStringExtra(EXTRA_KEY_TITLE);
        if (!TextUtils.isEmpty(mInitTitle)) {
            setTitleContent(mInitTitle);
        }
        // Only browser params can ask for login; pages opened by url extra are shown at once.
        if (browserParams != null && browserParams.isNeedLogin()) {
            checkLogin();
        } else {
            initFragment();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mHybridFragment != null) {
            mHybridFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Called from onCreate, checkLogin or onAuthSucceed; the null guard in onAuthSucceed stops a
     * second fragment from being created.
     */
    protected void initFragment() {
        Bundle args = new Bundle();
        args.putString(EXTRA_KEY_URL, mInitUrl);
        args.putString(EXTRA_KEY_TITLE, mInitTitle);
        if (spOpenWalletBrowserService != null) {
            // With a browser service, its from type and login flag go into the arguments, and the
            // params extra is not read.
            bankCardDetails(spOpenWalletBrowserService.getBrowserParams(), args);
        } else if (getIntent().getSerializableExtra(EXTRA_KEY_PARAMS) != null) {
            args.putSerializable(EXTRA_KEY_PARAMS, getIntent().getSerializableExtra(EXTRA_KEY_PARAMS));
        }
        mHybridFragment = new SPHybridFragment();
        mHybridFragment.setArguments(args);
        // commitAllowingStateLoss lets the fragment be added even after the activity's state was
        // saved, for example when a login result arrives late, at the cost of losing the
        // transaction if that state is restored.
        getFragmentManager().beginTransaction().replace(R.id.wifipay_hybrid_container, mHybridFragment).commitAllowingStateLoss();
    }

    private void bankCardDetails(SPBrowserParams browserParams, Bundle args) {
        args.putString(SPConstants.EXTRA_TYPE, browserParams.getFromType());
        args.putBoolean(SPConstants.EXTRA_STATUS, browserParams.isNeedLogin());
    }

    /**
     * The first int is the request code the result comes back under, the second the page's from
     * type; their names do not check what they mean.
     */
    public static void startActivityForResult(Activity activity, int requestCodeWalletSignSms, int fromTypeReadName) {
        // Only the from type is set; there is no URL or service extra, so onCreate finds no params
        // and reads a null url.
        Intent intent = new Intent(activity, SPHybridActivity.class);
        intent.putExtra(SPConstants.EXTRA_TYPE, fromTypeReadName);
        activity.startActivityForResult(intent, requestCodeWalletSignSms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mHybridFragment != null) {
            mHybridFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onAuthFail(SPError error) {
        super.onAuthFail(error);
        // A page that needs login can't be shown without one.
        if (mHybridFragment == null) {
            // Finishes only if no page exists; a page already shown stays open after a later auth
            // failure.
            finish();
        }
    }

    @Override
    public void onAuthSucceed(SPIUser user) {
        super.onAuthSucceed(user);
        // Creates the page only on the first success; an already shown page is not replaced.
        if (mHybridFragment == null) {
            initFragment();
        }
    }

    /**
     * Three paths: already logged in, the page is shown now; the host holds valid auth info, its
     * token is exchanged and the result comes back through onAuthSucceed or onAuthFail; otherwise
     * the host's login runs, with SPHybridActivityAuthCallback passing progress and the result
     * back here.
     */
    private void checkLogin() {
        SPIAuthService authService = SPModuleServiceManager.getInstance().getAuthService();
        if (authService.isLogin()) {
            initFragment();
        } else if (authService.isAppContainValidAuthInfo()) {
            SPWalletInterface.SPIAppAuthCallback appCallback = authService.getAppLoginCallback();
            // The auth service keeps its listeners weakly: the activity itself listens.
            authService.exchangeTokenIfNecessaryWithListener(this, appCallback.getAppUserToken(), appCallback.getAppUserId());
        } else {
            // The callback shows progress when auth starts and forwards the result to this
            // activity.
            authService.doAppLogin(this, new SPHybridActivityAuthCallback(this));
        }
    }


    @Override
    public void onBackPressed() {
        // The page handles back itself; the default back applies only while no page exists, such
        // as during login.
        if (mHybridFragment != null) {
            mHybridFragment.onBackClick();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (spOpenWalletBrowserService != null) {
            // Removal uses the instance's hashCode, which matches the key only if the service was
            // registered under its hashCode, as getActivityIntent's request code expects.
            SPServiceHelper.removeServiceInstance(SPUniqueBizServiceHelper.SERVICE_KEY_OPEN_BROWSER_SERVICE, spOpenWalletBrowserService.hashCode());
        }
    }

    /**
     * The request code is the hash code the SPOpenWalletBrowserService was put under.
     */
    public static Intent getActivityIntent(int requestCode) {
        Intent intent = new Intent(SPContextProvider.getInstance().getApplication(), SPHybridActivity.class);
        intent.putExtra(SPConstants.KEY_SERVICE_NAME, SPUniqueBizServiceHelper.SERVICE_KEY_OPEN_BROWSER_SERVICE);
        // This is the number onCreate uses to find the service, and onDestroy removes the service
        // under its hashCode.
        intent.putExtra(SPConstants.KEY_SERVICE_INSTANCE, requestCode);
        return intent;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and sent through onBackPressed, so the page decides what back
        // does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTitleLeftClick() {
        // Returns false while no page exists, so the click is reported as not handled.
        if (mHybridFragment != null) {
            mHybridFragment.onBackClick();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTitleRightClick() {
        if (mHybridFragment != null) {
            mHybridFragment.onRightClick();
            return true;
        }
        return false;
    }

}
