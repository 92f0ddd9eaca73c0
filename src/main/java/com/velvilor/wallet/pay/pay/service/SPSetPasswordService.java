/*
 * Opens the password-setting screen and keeps the caller's callback, along with a password and
 * request number that other code sets through the accessors. startSetPassWordInner registers this
 * object with SPServiceHelper under a fixed key and its hashCode, then starts
 * SPPasswordSettingActivity with that same hash. A start made while an instance is already
 * registered under the key only logs a warning.
 */
package com.velvilor.wallet.pay.pay.service;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.appertizers.SPLog;
import com.velvilor.wallet.bizbase.moduleservices.SPServiceHelper;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;
import com.velvilor.wallet.user.activity.SPPasswordSettingActivity;

public class SPSetPasswordService {
    /**
     * Only one instance can be registered under this key at a time; later starts are refused while
     * one is registered.
     */
    public static final String SERVICE_KEY_PASSWORD_SERVICE = "SERVICE_KEY_SET_PASSWORD_SERVICE";
    private SPISetPassWordResultCallback mSetPasswordCallback;
    private String passWord;
    private String requestNo;

    /**
     * inner call
     */
    public void startSetPassWordInner(final SPBaseActivity activity, SPISetPassWordResultCallback callback) {
        // The callback is stored before the check, so it replaces the previous one even when this
        // start is ignored.
        mSetPasswordCallback = callback;
        //call start to set Password
        if (!SPServiceHelper.isServiceInstanceExist(SERVICE_KEY_PASSWORD_SERVICE)) {
            SPServiceHelper.putServiceInstance(SERVICE_KEY_PASSWORD_SERVICE, this.hashCode(), this);
            // This object's hashCode is passed as the service instance, the same value it was
            // registered with just above.
            SPPasswordSettingActivity.startActivityForResult(activity, this.hashCode(), 0);
        } else {
            // Nothing is opened and the callback is not called on this path.
            SPLog.w("Start bindcard again, ignored!!");
        }
    }

    public SPISetPassWordResultCallback getmSetPasswordCallback() {
        return mSetPasswordCallback;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }

    /**
     * onSuccess receives an untyped result object, and onError receives an SPError.
     */
    public interface SPISetPassWordResultCallback {
        void onSuccess(Object object);

        void onError(SPError error);
    }
}
