/*
 * Takes a new six-digit pay password with the safe keyboard and sends it as SPSetPayPwdReq,
 * together with the request number of the service. The service is looked up by the instance number
 * in the intent. Success, failure and back each tell the service's callback first, then go through
 * end, which releases the instance and sets the result.
 */
package com.velvilor.wallet.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.core.util.SPResourcesUtil;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.moduleservices.SPServiceHelper;
import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;
import com.velvilor.wallet.framework.widget.SPSafeKeyboard;
import com.velvilor.wallet.framework.widget.SPSixInputBox;
import com.velvilor.wallet.pay.pay.request.SPSetPayPwdReq;
import com.velvilor.wallet.pay.pay.service.SPSetPasswordService;

/**
 * Sets the pay password for the SPSetPasswordService registered under the instance number it is started
 * with; the service's callback hears the result.
 */
public class SPPasswordSettingActivity extends SPBaseActivity implements SPSafeKeyboard.onPasswordChanged, SPSixInputBox.onCompletedListener {
    /**
     * Used both to put the instance number in and to read it back, so the starter and onCreate
     * must share this key.
     */
    private static final String KEY_SERVICE_INSTANCE = "KEY_SERVICE_INSTANCE";
    private SPSetPasswordService mService;
    private int mServiceInstance;
    private SPSixInputBox mInputBox;
    private SPSafeKeyboard mKeyboard;

    /**
     * Starts this screen for a result, with the service's instance number as the only extra.
     */
    public static void startActivityForResult(SPBaseActivity activity, int serviceInstance, int requestCode) {
        Intent intent = new Intent(activity, SPPasswordSettingActivity.class);
        intent.putExtra(KEY_SERVICE_INSTANCE, serviceInstance);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.wifipay_activity_password_setting);
        setTitleContent(getString(R.string.wifipay_set_pay_pwd_title));
        // Gets -1 when the extra is missing. The lookup may then return null, which is why each
        // use of mService below checks for null.
        mServiceInstance = getIntent().getIntExtra(KEY_SERVICE_INSTANCE, -1);
        mService = (SPSetPasswordService) SPServiceHelper.getServiceInstance(SPSetPasswordService.SERVICE_KEY_PASSWORD_SERVICE, mServiceInstance);
        mInputBox = (SPSixInputBox) findViewById(R.id.wifipay_set_pwd_input);
        mKeyboard = (SPSafeKeyboard) findViewById(R.id.wifipay_set_pwd_keyboard);
        mInputBox.setListener(this);
        mKeyboard.setListener(this);
    }

    @Override
    public void invokeKeyboard() {
        mKeyboard.show();
    }

    @Override
    public void addPassword() {
        mInputBox.add();
    }

    @Override
    public void deletePassword(boolean isClean) {
        if (isClean) {
            mInputBox.deleteAll();
        } else {
            mInputBox.delete();
        }
    }

    @Override
    public void onCompletedAdd() {
        // Runs when the sixth digit is in; onCompleted dismisses this progress.
        showPayProgress();
    }

    @Override
    public void onCompleted(boolean isValid, String resultCode, String resultMsg) {
        dismissProgress();
        // A failed check leaves the screen open: the keyboard is cleared and re-initialised for
        // another try.
        if (!isValid) {
            alert(SPResourcesUtil.getString(R.string.wifipay_pwd_crypto_error));
            mKeyboard.deletePassword(true);
            mKeyboard.init();
            return;
        }
        // Kept final so the success callback can store the same password on the service.
        final String password = mKeyboard.getPassword();
        SPSetPayPwdReq req = new SPSetPayPwdReq();
        req.addParam("payPwd", password);
        // With no service, the request goes out with a null requestNo.
        req.addParam("requestNo", mService != null ? mService.getRequestNo() : null);
        // This callback has no onAfter, so each branch dismisses the progress itself.
        showProgress();
        req.buildNetCall().sendAsync(new SPGenericNetCallback<SPBaseNetResponse>() {
            @Override
            public void onSuccess(SPBaseNetResponse resp, Object tag) {
                dismissProgress();
                if (mService != null) {
                    // The password is stored on the service before its callback hears of the
                    // success.
                    mService.setPassWord(password);
                    mService.getmSetPasswordCallback().onSuccess(resp);
                }
                end(RESULT_OK);
            }

            @Override
            public boolean onFail(SPError error, Object tag) {
                dismissProgress();
                if (mService != null) {
                    // Failure is reported to the service and shown as a toast, and then the screen
                    // ends as cancelled.
                    mService.getmSetPasswordCallback().onError(error);
                }
                toast(error.getMessage());
                end(RESULT_CANCELED);
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mService != null) {
            // Back is reported to the callback as an error with code "-3" and the message "用户取消".
            mService.getmSetPasswordCallback().onError(new SPError("-3", "用户取消"));
        }
        end(RESULT_CANCELED);
    }

    private void end(int resultCode) {
        // Every exit passes here, so the service instance is removed on success, failure and back
        // alike.
        SPServiceHelper.removeServiceInstance(SPSetPasswordService.SERVICE_KEY_PASSWORD_SERVICE, mServiceInstance);
        setResult(resultCode);
        finish();
    }
}
