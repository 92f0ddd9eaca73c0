/*
 * Keeps one in-memory wallet user, restored at construction from the saved record when its tokens
 * are still valid. Login runs in two steps. First the host app logs in through the stored app
 * callback. Then the app's user id and token are exchanged with the backend for a wallet token.
 * Listeners waiting for the exchange are held as weak references, each hears one outcome, and the
 * list is then emptied. Logging out or switching users clears the saved record, drops the
 * in-memory user and sends a token-delete request. Only the answer of the most recent exchange
 * call is applied.
 */
package com.velvilor.wallet.auth;

import android.text.TextUtils;
import android.widget.Toast;

import com.velvilor.core.appertizers.SPAssert;
import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.appertizers.SPLog;
import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.core.net.SPINetCall;
import com.velvilor.core.net.SPINetRequest;
import com.velvilor.core.other.SPContextProvider;
import com.velvilor.core.store.SPObjectStore;
import com.velvilor.core.util.SPAsyncUtil;
import com.velvilor.wallet.api.SPWalletInterface.SPIAppAuthCallback;
import com.velvilor.wallet.api.SPWalletInterface.SPIAppLoginResultNotify;
import com.velvilor.wallet.auth.net.request.SPDeleteTokenReq;
import com.velvilor.wallet.auth.net.request.SPThirdLoginReq;
import com.velvilor.wallet.auth.net.response.SPThirdLoginResp;
import com.velvilor.wallet.bizbase.config.SPConstants;
import com.velvilor.wallet.bizbase.config.SPWalletConfig;
import com.velvilor.wallet.bizbase.moduleservices.SPModuleServiceManager;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIAuthCallback;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIAuthService;
import com.velvilor.wallet.bizbase.other.SPHostAppServiceProxy;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SPAuthServiceImpl implements SPIAuthService {
    private static final String KEY_APP_LOGIN_CALLBACK = "APP_LOGIN_CALLBACK";

    //当前用户信息
    private SPUserInfo mCurrentUserInfo;

    // User Auth Listeners
    private List<WeakReference<SPIAuthCallback>> mLoginListeners = new ArrayList<>();

    /**
     * Set by doAppLogin and read when the app reports its login result. clearWalletAuthCallback
     * nulls it, so a later result reaches no wallet-side listener.
     */
    private SPIAuthCallback mAuthCallbackProxy; //Wallet端的鉴权监听

    private boolean mIsInThirdLoginProgress; //是否正在和后台交换token
    /**
     * The latest exchange call. Its callbacks compare themselves to this field to ignore answers
     * from replaced calls.
     */
    private SPINetCall mThirdLoginNetCall;

    /**
     * A saved user with missing or expired tokens is erased from the store, so isLogin starts
     * false.
     */
    private SPAuthServiceImpl() {
        SPUserInfo userInfo = SPAuthServiceHelper.getSavedUserInfo();
        if (null != userInfo) {
            if (SPAuthServiceHelper.isWalletTokenValid(userInfo))
                mCurrentUserInfo = userInfo;
            else
                SPAuthServiceHelper.clearCurrentUserInfo();
        }
    }

    @Override
    public void setAppLoginCallback(SPIAppAuthCallback appLoginCallback) {
        // A null callback is ignored, so any earlier stored callback stays in place.
        if (null != appLoginCallback)
            SPObjectStore.add(KEY_APP_LOGIN_CALLBACK, appLoginCallback);
    }

    @Override
    public SPIAppAuthCallback getAppLoginCallback() {
        // In production, a missing app callback is replaced by a proxy that logs each method name
        // and returns null. The getters for user id and token then yield null. Outside production,
        // the null is returned as is.
        SPIAppAuthCallback cb = (SPIAppAuthCallback) SPObjectStore.get(KEY_APP_LOGIN_CALLBACK);
        //App未提供回调时，生产环境下返回一个只打日志的空实现
        if (null == cb && SPWalletConfig.isProduction()) {
            return (SPIAppAuthCallback) Proxy.newProxyInstance(SPIAppAuthCallback.class.getClassLoader(), new Class[]{SPIAppAuthCallback.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    SPLog.w(SPConstants.TAG_AUTH, "SPWalletInterface.SPIAppAuthCallback proxy called: " + method.getName());
                    return null;
                }
            });
        }
        return cb;
    }

    //执行App登录
    @Override
    public boolean doAppLogin(SPBaseActivity fromActivity, SPIAuthCallback authCallback) {
        //Wallet端登录监听
        mAuthCallbackProxy = null == authCallback ? null : new SPWalletAuthCallbackProxy(fromActivity, authCallback);

        // The stored callback is read directly, not through getAppLoginCallback, so the logging
        // proxy is not used here. A missing callback makes this method return false without
        // notifying anyone.
        SPIAppAuthCallback cb = (SPIAppAuthCallback) SPObjectStore.get(KEY_APP_LOGIN_CALLBACK);
        SPAssert.assertTrue("Why call 'doAppLogin' but callback is null?", cb != null);
        SPLog.d(SPConstants.TAG_AUTH, String.format("appLogin callback is null?: %b", cb == null));

        // 交给App执行登录
        return null != cb && cb.doAppLogin(fromActivity, new SPIAppLoginResultNotify() {
            @Override
            public void loginSucceed() {
                // The app's user token and id are read back through the service manager once the
                // app reports success.
                String userToken = SPModuleServiceManager.getInstance().getAuthService().getAppLoginCallback().getAppUserToken();
                String uhid = SPModuleServiceManager.getInstance().getAuthService().getAppLoginCallback().getAppUserId();
                // With an empty id or token, only a toast and a log are produced. The wallet
                // listener gets neither success nor failure.
                if (TextUtils.isEmpty(uhid) || TextUtils.isEmpty(userToken)) {
                    Toast.makeText(SPContextProvider.getInstance().getApplication(), "App登录成功，但钱包SDK获取用户信息为空。请检查并接入 SPWalletApi.initWallet(...)", Toast.LENGTH_SHORT).show();
                    // The token is printed only when empty; otherwise it is masked as ***.
                    SPLog.w(SPConstants.TAG_AUTH, String.format(Locale.CHINA, "App call loginSucceed, but userId(%s) or userToken(%s) is empty! Please refer to integration doc about SPWalletApi.initWallet(...)", uhid, TextUtils.isEmpty(userToken) ? userToken : "***"));
                } else { //预期结果
                    // mAuthCallbackProxy is read at this moment, so the listener is whichever one
                    // is current when the app reports success.
                    exchangeTokenIfNecessaryWithListener(mAuthCallbackProxy, userToken, uhid);
                }
            }

            @Override
            public void loginFailed(String msg) {
                SPLog.w(SPConstants.TAG_AUTH, msg);
                // App login failure reaches the wallet listener with code "2001".
                if (null != mAuthCallbackProxy)
                    mAuthCallbackProxy.onAuthFail(new SPError("2001", msg));
            }
        });
    }

    @Override
    public void clearWalletAuthCallback() {
        mAuthCallbackProxy = null;
    }

    /**
     * 如果必要，交换token
     */
    @Override
    public void exchangeTokenIfNecessaryWithListener(SPIAuthCallback loginListener, String outToken, String uhid) {
        // The listener list and state fields have no synchronization, so every call must come from
        // the main thread.
        SPAssert.assertTrue("Please invoke from main thread!", SPAsyncUtil.isMainThread());

        // Empty input only asserts and the flow continues. In the exchange branch, doExchangeToken
        // then reports error "1002".
        if (TextUtils.isEmpty(uhid) || TextUtils.isEmpty(outToken)) {
            SPAssert.assertTrue("exchangeToken: uhid & userToken should't be null", false);
        }

        if (loginListener != null) {
            // onAuthStart fires before either branch, so a listener always sees start before
            // success or failure.
            loginListener.onAuthStart();
        }

        // 如果App有用户信息，且与钱包不一致，强制进行注销/登录流程
        if (isCurrentUserValid(uhid, outToken)) {
            if (loginListener != null) {
                loginListener.onAuthSucceed(mCurrentUserInfo);
            }
        }
        else {
            // Any different or expired user is logged out before a new exchange starts.
            if (isLogin())
                logout(); //注销当前用户

            //保存登录监听
            if (null != loginListener) {
                // Duplicates are detected by identity, so the same listener is never queued twice.
                boolean isHasThisListener = false;
                for (WeakReference<SPIAuthCallback> wf : mLoginListeners) {
                    if (wf.get() == loginListener) {
                        isHasThisListener = true;
                        break;
                    }
                }
                if (!isHasThisListener)
                    mLoginListeners.add(new WeakReference<>(loginListener));
            }

            //开始交换token
            doExchangeToken(outToken, uhid);
        }
    }

    @Override
    public SPUserInfo getUserInfo() {
        if (isLogin())
            SPAssert.assertTrue("Login, but userInfo is null", mCurrentUserInfo != null);
        return mCurrentUserInfo;
    }

    @Override
    public boolean isAppContainValidAuthInfo() {
        // This goes through the service manager, so in production with no app callback the proxy's
        // null ids make this false.
        SPIAppAuthCallback appCallback = SPModuleServiceManager.getInstance().getAuthService().getAppLoginCallback();
        return null != appCallback && (!TextUtils.isEmpty(appCallback.getAppUserId()))
                && (!TextUtils.isEmpty(appCallback.getAppUserToken()));
    }

    //是否已经登录
    @Override
    public boolean isLogin() {
        return mCurrentUserInfo != null;
    }

    //是否是当前的用户
    private boolean isCurrentUserValid(String uhid, String outToken) {
        // False whenever there is no user, so the exchange path is taken.
        return null != mCurrentUserInfo
                && mCurrentUserInfo.getOutToken().equals(outToken)
                && mCurrentUserInfo.getUhid().equals(uhid)
                && SPAuthServiceHelper.isWalletTokenValid(mCurrentUserInfo);
    }

    //退出登录
    @Override
    public void logout() {
        if (isLogin()) {
            // The tokens are copied before the user is dropped, so the delete request can still
            // carry them.
            String outToken = mCurrentUserInfo.getOutToken();
            String thirdToken = mCurrentUserInfo.getThirdToken();
            String uhid = mCurrentUserInfo.getUhid();

            SPAuthServiceHelper.clearCurrentUserInfo();

            SPINetRequest deleteTokenReq = new SPDeleteTokenReq();
            deleteTokenReq.addHeader("outToken", outToken);
            deleteTokenReq.addHeader("app_access_token", thirdToken);
            deleteTokenReq.addHeader("uhId", uhid);
            // The delete request's result is ignored, because no callback is given.
            deleteTokenReq.buildNetCall().sendAsync(null);

            mCurrentUserInfo = null;
        }
    }

    //进入钱包前，预检测，是否切换了用户
    @Override
    public void preCheckWalletEntryAuthInfo(String uhid, String outToken) {
        // Log out when either id is empty or does not match the current user with valid tokens.
        if (TextUtils.isEmpty(uhid) || TextUtils.isEmpty(outToken)
                || !isCurrentUserValid(uhid, outToken)) {
            if (isLogin())
                logout(); //注销当前用户
        }
    }

    private void doExchangeToken(final String outToken, final String uhid) {
        if (TextUtils.isEmpty(outToken) || TextUtils.isEmpty(uhid)) {
            // Waiting listeners get code "1002" and the list is emptied.
            onAuthFail(new SPError("1002", String.format("Invalid param, outToken:(%s), uhid:(%s)", outToken, uhid)));
            return;
        }

        // 开始交换
        SPINetRequest thirdLoginReq = new SPThirdLoginReq.Builder().outToken(outToken).uhid(uhid).build();
        thirdLoginReq.addHeader("outToken", outToken);
        thirdLoginReq.addHeader("uhId", uhid);
        thirdLoginReq.addParam("lxToken", SPHostAppServiceProxy.getInstance().getZenmenExtraProperty("extra_lianxin_token"));

        // An exchange still in flight is cancelled; its answer no longer counts, only this one's.
        cancelThirdLogin();
        // The final local is captured by the callbacks and compared with the field to detect a
        // stale call.
        final SPINetCall netCall = thirdLoginReq.buildNetCall();
        mThirdLoginNetCall = netCall;
        mThirdLoginNetCall.sendAsync(new SPGenericNetCallback<SPThirdLoginResp>() {
            @Override
            public void onBefore(Object retryParam) {
                super.onBefore(retryParam);
                mIsInThirdLoginProgress = true;
            }

            @Override
            public void onSuccess(SPThirdLoginResp resp, Object retryParam) {
                if (netCall != mThirdLoginNetCall)
                    return;
                SPUserInfo.Builder uiBld = new SPUserInfo.Builder()
                        .outToken(outToken)
                        .uhid(uhid)
                        .tokenTimestamp(System.currentTimeMillis()); //以客户端时间为准

                // With no result object, the user is still built but has no thirdToken.
                // isWalletTokenValid then rejects it, and the next construction discards the saved
                // record.
                if (null != resp && null != resp.resultObject) {
                    uiBld.loginName(resp.resultObject.loginName)
                            .memberId(resp.resultObject.memberId)
                            .thirdToken(resp.resultObject.thirdToken);
                }

                mCurrentUserInfo = uiBld.build();
                // The user is saved before listeners are told, so a listener reading the store
                // sees the new user.
                SPAuthServiceHelper.saveUserInfo(mCurrentUserInfo);

                onAuthSucceed();
            }

            @Override
            public boolean onFail(SPError error, Object retryParam) {
                // A stale failure leaves the current user and listeners untouched.
                if (netCall != mThirdLoginNetCall)
                    return true;
                // A failed exchange leaves no logged-in user.
                mCurrentUserInfo = null;
                SPError err = new SPError(error.getCode(), error.getMessage());
                onAuthFail(err);
                return true;
            }

            @Override
            public void onAfter(Object retryParam) {
                super.onAfter(retryParam);
                // The progress flag is reset in onAfter so it clears after both success and
                // failure, of the latest exchange only.
                if (netCall == mThirdLoginNetCall)
                    mIsInThirdLoginProgress = false;
            }
        });
    }

    @Override
    public boolean isInThirdLoginProgress() {
        // True between onBefore and onAfter of the latest exchange.
        return mIsInThirdLoginProgress;
    }

    @Override
    public void cancelThirdLogin() {
        if (mThirdLoginNetCall != null)
            mThirdLoginNetCall.cancel();
    }

    private void onAuthSucceed() {
        // Each live listener is told once, then the list is emptied so a later exchange starts
        // with no leftover listeners.
        for (WeakReference<SPIAuthCallback> wf : mLoginListeners) {
            SPIAuthCallback cb = wf.get();
            if (null != cb) {
                cb.onAuthSucceed(mCurrentUserInfo);
            }
        }
        mLoginListeners.clear();
    }

    private void onAuthFail(SPError err) {
        // Mirrors onAuthSucceed: each live listener gets the error once, then the list is emptied.
        for (WeakReference<SPIAuthCallback> wf : mLoginListeners) {
            SPIAuthCallback cb = wf.get();
            if (null != cb) {
                cb.onAuthFail(err);
            }
        }
        mLoginListeners.clear();
    }
}
