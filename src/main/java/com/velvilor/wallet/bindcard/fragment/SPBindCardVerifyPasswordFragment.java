/*
 * Verifies the pay password before a new card is bound. The safe keyboard forwards key presses to
 * the six-box input through the listener methods, and verifyPP sends a completed entry that passes
 * the input check to the server. On success the password is stored on the host SPBindCardActivity
 * and the flow switches to the card-number fragment. On failure a dialog offers password recovery,
 * and a locked password ends the activity instead of allowing a retry.
 */
package com.velvilor.wallet.bindcard.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.core.util.SPResourcesUtil;
import com.velvilor.wallet.R;
import com.velvilor.wallet.api.SPBindCardParam;
import com.velvilor.wallet.bindcard.activity.SPBindCardActivity;
import com.velvilor.wallet.bizbase.bean.SPResponseCode;
import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.bizbase.net.SPNetHelper;
import com.velvilor.wallet.bizbase.request.SPPwdVerifyReq;
import com.velvilor.wallet.bizbase.ui.SPBaseFragment;
import com.velvilor.wallet.framework.widget.SPAlertDialog;
import com.velvilor.wallet.framework.widget.SPSafeKeyboard;
import com.velvilor.wallet.framework.widget.SPSixInputBox;
import com.velvilor.wallet.user.business.SPPreRetrievePP;

/**
 * Acts as the listener for the input box, the safe keyboard and password recovery, so callbacks
 * from all three land on this fragment.
 */
public class SPBindCardVerifyPasswordFragment extends SPBaseFragment
        implements SPSixInputBox.onCompletedListener, SPSafeKeyboard.onPasswordChanged,
        SPPreRetrievePP.onListener {

    private SPSixInputBox mInputBox;
    private SPSafeKeyboard mKeyboard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on the password screen; the card-number fragment sets it too on the same window.
        getBaseActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Keeps the system keyboard hidden, since digits come from the safe keyboard.
        getBaseActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        bindcardParams = (SPBindCardParam) getArguments().getSerializable("bindcardParams");
    }

    /**
     * Read from the "bindcardParams" argument in onCreate and passed on unchanged to the
     * card-number fragment.
     */
    private SPBindCardParam bindcardParams;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return this.setContentView(R.layout.wifipay_activity_password_bindcard_verify);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mInputBox = (SPSixInputBox) view.findViewById(R.id.wifipay_pp_verify_safe_edit);
        mKeyboard = (SPSafeKeyboard) view.findViewById(R.id.wifipay_pp_verify_safe_keyboard);
        initView();
    }

    private void initView() {
        getBaseActivity().setTitleContent(getBaseActivity().getString(R.string.wifipay_single_pwd_title));
        mInputBox.setListener(this);
        mKeyboard.setListener(this);
    }

    @Override
    public void invokeKeyboard() {
        mKeyboard.show();
    }

    @Override
    public void deletePassword(boolean all) {
        // When all is true every box is cleared; when it is false one digit is removed.
        if (all) {
            mInputBox.deleteAll();
        } else {
            mInputBox.delete();
        }

    }

    @Override
    public void addPassword() {
        mInputBox.add();
    }

    @Override
    public void onCompleted(final boolean isValid, String resultCode, String resultMsg) {
        // The result is handled on the UI thread because both branches touch the keyboard and
        // dialogs.
        runOnUiThreadSafely(new Runnable() {
            @Override
            public void run() {
                if (isValid) {
                    verifyPP();
                } else {
                    // A failed input check clears the entry before alerting, so the user starts
                    // over from an empty box.
                    cleanPwd();
                    alert(SPResourcesUtil.getString(R.string.wifipay_pwd_crypto_error));
                }
            }
        });

    }

    @Override
    public void onCompletedAdd() {
        // The progress shown once entry finishes is dismissed by handleVerifyPwd.
        showPayProgress();
    }

    protected void verifyPP() {
        SPPwdVerifyReq req = new SPPwdVerifyReq();
        // The password is read from the keyboard, not the input box, and sent as payPwd with an
        // empty extJson.
        String password = mKeyboard.getPassword();
        req.addParam("payPwd", password);
        req.addParam("extJson", "");

        req.buildNetCall().sendAsync(new SPGenericNetCallback<SPBaseNetResponse>() {
                                         @Override
                                         public void onSuccess(SPBaseNetResponse resp, Object extra) {
                                             handleVerifyPwd(resp);
                                         }

                                         @Override
                                         public boolean onFail(SPError error, Object extra) {
                                             // General network error codes return false so they
                                             // are not claimed here; other errors go to
                                             // handleVerifyPwd as failures.
                                             if (SPNetHelper.getGeneralNetErrorCodeList().contains(error.getCode())) {
                                                 return false;
                                             } else {
                                                 handleVerifyPwd(error);
                                                 return true;
                                             }
                                         }
                                     }

        );
    }

    public void handleVerifyPwd(Object result) {
        dismissProgress();
        if (result != null) {
            if (result instanceof SPBaseNetResponse) {
                // verified succeed
                ((SPBindCardActivity) getBaseActivity()).setPwd(mKeyboard.getPassword());
                afterVerifySuccess();

            } else if (result instanceof SPError) {
                SPError error = (SPError) result;
                // verified failed
                if (SPResponseCode.PAY_PWD_LOCKED.getCode().equals(error.getCode())) {
                    showPwdLocked(error.getMessage());
                } else {
                    showVerifyError(error.getMessage());
                }
            }
        }
    }

    private void afterVerifySuccess() {
        Bundle data = new Bundle();
        data.putSerializable("bindcardParams", bindcardParams);
        this.onSwitch(R.id.wifipay_fragment_card_number, data);
    }

    private void showPwdLocked(String message) {
        String forgetPwd = SPResourcesUtil.getString(R.string.wifipay_forget_pwd);
        String info = SPResourcesUtil.getString(R.string.wifipay_alert_btn_i_know);
        // Choosing forget clears the entry and starts recovery; the other button finishes the
        // activity and so ends the bind flow.
        alertView("", message, forgetPwd, new SPAlertDialog.onPositiveListener() {

            @Override
            public void onPositive() {
                cleanPwd();
                retrievePayPwd();
            }
        }, info, new SPAlertDialog.onNegativeListener() {

            @Override
            public void onNegative() {
                getBaseActivity().finish();
            }
        }, false, null);
    }

    private void showVerifyError(String message) {
        String forgetPwd = SPResourcesUtil.getString(R.string.wifipay_forget_pwd);
        String info = SPResourcesUtil.getString(R.string.wifipay_common_repeat);
        alertView("", message, forgetPwd, new SPAlertDialog.onPositiveListener() {

            @Override
            public void onPositive() {
                cleanPwd();
                retrievePayPwd();
            }
        }, info, new SPAlertDialog.onNegativeListener() {

            @Override
            public void onNegative() {
                cleanPwd();
            }
        }, false, null);

    }

    private void cleanPwd() {
        // Clears all digits and then resets the keyboard, the same step taken after each failed
        // attempt.
        mKeyboard.deletePassword(true);
        mKeyboard.init();
    }

    private void retrievePayPwd() {
        // This fragment is passed as the listener, and its afterCheck finishes the activity.
        SPPreRetrievePP preRetrievePP = new SPPreRetrievePP(this.getBaseActivity(), this);
        preRetrievePP.check();

    }

    @Override
    public void afterCheck() {
        getBaseActivity().finish();
    }

}
