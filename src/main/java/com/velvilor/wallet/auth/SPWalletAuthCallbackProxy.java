/*
 * Wraps a wallet-side auth callback. The activity that started the login shows a loading indicator
 * when authentication starts and hides it on success or failure, and each event is then passed on
 * to the wrapped callback. Success also sends a synchronous local broadcast of wallet login. The
 * activity is held weakly, so a collected or finishing activity is left untouched.
 */
package com.velvilor.wallet.auth;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.other.SPContextProvider;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIAuthCallback;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIAuthService;
import com.velvilor.wallet.bizbase.moduleservices.auth.SPIUser;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;

import java.lang.ref.WeakReference;

public class SPWalletAuthCallbackProxy implements SPIAuthCallback {
    private WeakReference<SPBaseActivity> mLoginFromActivityWR;
    private SPIAuthCallback mAuthCallback;

    private SPWalletAuthCallbackProxy() {
    }

    public SPWalletAuthCallbackProxy(SPBaseActivity fromActivity, SPIAuthCallback callback) {
        mLoginFromActivityWR = new WeakReference<>(fromActivity);
        mAuthCallback = callback;
    }

    @Override
    public void onAuthStart() {
        // The UI is only touched when the activity still exists and is not finishing.
        SPBaseActivity activity = mLoginFromActivityWR.get();
        if (activity != null && !activity.isFinishing()) {
            activity.showLoading();
        }

        if (null != mAuthCallback) {
            mAuthCallback.onAuthStart();
        }
    }

    @Override
    public void onAuthSucceed(SPIUser currentUser) {
        SPBaseActivity activity = mLoginFromActivityWR.get();
        if (activity != null && !activity.isFinishing()) {
            activity.hideLoading();
        }

        if (null != mAuthCallback) {
            mAuthCallback.onAuthSucceed(currentUser);
        }
        //发送全局登录成功广播
        Intent intent = new Intent(SPIAuthService.BROADCAST_WALLET_LOGIN_SUCCEED);
        // The synchronous send runs the registered receivers before returning, after the wrapped
        // callback has already been told.
        LocalBroadcastManager.getInstance(SPContextProvider.getInstance().getApplication())
                .sendBroadcastSync(intent);
    }

    @Override
    public void onAuthFail(SPError error) {
        SPBaseActivity activity = mLoginFromActivityWR.get();
        if (activity != null && !activity.isFinishing()) {
            activity.hideLoading();
        }

        // Failure hides the loading indicator and forwards the error, but sends no broadcast.
        if (null != mAuthCallback) {
            mAuthCallback.onAuthFail(error);
        }
    }
}
