/*
 * Hosts the bank-card binding pages and reports their outcome to an SPBindCardService.
 * getActivityIntent stores the service key and instance number. onCreate resolves the service and
 * adds the pages, optionally starting with a password check. Back and title-bar taps are routed by
 * the type of the current fragment. A final result arrives through onNewIntent, after
 * startActivityClearTop brings this page back to the front: a sign response becomes a success
 * callback with the stored bank, certificate and password values, and an SPError becomes an error
 * callback. The camera-permission result either resumes card scanning or asks the user to enable
 * the permission in settings.
 */
package com.velvilor.wallet.bindcard.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.appertizers.SPLog;
import com.velvilor.core.other.SPContextProvider;
import com.velvilor.core.util.SPAppUtil;
import com.velvilor.wallet.R;
import com.velvilor.wallet.api.SPBindCardParam;
import com.velvilor.wallet.bindcard.bean.BindCardResponse;
import com.velvilor.wallet.bindcard.fragment.SPBindCardIdentityFragment;
import com.velvilor.wallet.bindcard.fragment.SPBindCardNumberInputFragment;
import com.velvilor.wallet.bindcard.fragment.SPBindCardVerifyPasswordFragment;
import com.velvilor.wallet.bindcard.fragment.SPTakeBankCardFragment;
import com.velvilor.wallet.bindcard.fragment.SPUploadAndRecognitionFragment;
import com.velvilor.wallet.bindcard.respone.SPBindCardDoSignResp;
import com.velvilor.wallet.bindcard.service.SPBindCardService;
import com.velvilor.wallet.bindcard.utils.SPPermissionUtils;
import com.velvilor.wallet.bizbase.moduleservices.SPServiceHelper;
import com.velvilor.wallet.bizbase.ui.SPBaseFragment;
import com.velvilor.wallet.bizbase.ui.SPBaseServiceActivity;
import com.velvilor.wallet.framework.analysis_tool.SPAnalyUtils;
import com.velvilor.wallet.framework.utils.SPUtil;
import com.velvilor.wallet.framework.widget.SPAlertDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑卡界面
 */
public class SPBindCardActivity extends SPBaseServiceActivity {

    public static final String KEY_REQUEST_NO = "requestNo";
    public static final String KEY_CARD_BIN_RESULT = "cardbin";
    public static final String KEY_BANK_NUMBER = "bank_number";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_CERNO = "cerNO";
    public static final String KEY_TRUE_NAME = "trueName";
    public static final String KEY_BANK_CODE = "bank_code";
    public static final String KEY_BANK_NMAE = "bank_name";
    public static final String KEY_BANK_TYPE = "bank_type";
    public static final String KEY_BANK_NUM = "bank_num";
    public static final String KEY_CERT_NUM = "cerNumber";
    /**
     * Stays null when the intent has no instance number or the lookup finds nothing; every use
     * below checks for null first.
     */
    private SPBindCardService mBindCardService;
    private SPBindCardParam bindcardParams;
    /**
     * These values are set through the public setters and are read only when a sign response
     * arrives in onNewIntent, so any that were never set are passed on as null.
     */
    private String bankName, bankNum, cerNo;
    private String pwd;

    /**
     * The intent is built on the application context and carries the service key and instance
     * number that onCreate uses to look up the service.
     */
    public static Intent getActivityIntent(int serviceInstance) {
        Intent intent = new Intent(SPContextProvider.getInstance().getApplication(), SPBindCardActivity.class);
        intent.putExtra("KEY_SERVICE_NAME", "SERVICE_KEY_BINDCARD_SERVICE");
        intent.putExtra("KEY_SERVICE_INSTANCE", serviceInstance);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleContent(getString(R.string.wifipay_retrieve_pp_verify_title));
        String serviceKey = getIntent().getStringExtra("KEY_SERVICE_NAME");
        // -1 is the "no instance" default. Without an instance neither a service nor any page is
        // set up, leaving an empty screen whose back press closes it through the null-fragment
        // branch.
        int serviceInstance = getIntent().getIntExtra("KEY_SERVICE_INSTANCE", -1);
        if (serviceInstance != -1) {
            mBindCardService = (SPBindCardService) SPServiceHelper.getServiceInstance(serviceKey, serviceInstance);
            if (mBindCardService != null) {
                addPage(mBindCardService.getBindCardParams());
            }
        }
    }

    /**
     * All pages receive the same bundle holding the parameters. The password page is added only
     * when the verify flag equals "bindcard_need_verify".
     */
    private void addPage(SPBindCardParam params) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bindcardParams", params);
        if ("bindcard_need_verify".equals(params.getBindcardVerify())) {
            addFragment(R.id.wifipay_fragment_card_password_single, SPBindCardVerifyPasswordFragment.class, bundle);
        }
        addFragment(R.id.wifipay_fragment_card_number, SPBindCardNumberInputFragment.class, bundle);
        addFragment(R.id.wifipay_fragment_identity_check, SPBindCardIdentityFragment.class, bundle);
        //相机和相册相关fragment
        addFragment(R.id.wifipay_fragment_scanner_bankcard, SPTakeBankCardFragment.class, bundle);
        addFragment(R.id.wifipay_fragment_check_bankcard, SPUploadAndRecognitionFragment.class, bundle);

    }


    /**
     * With CLEAR_TOP and SINGLE_TOP, if an instance already exists in the task, the activities
     * above it are removed and that instance receives the intent in onNewIntent instead of being
     * recreated; this is how results reach the running service.
     */
    public static void startActivityClearTop(Context context, Bundle configBundle) {
        Intent intent = new Intent(context, SPBindCardActivity.class);
        intent.putExtras(configBundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public boolean onTitleLeftClick() {
        bindCardBackHint(null);
        return true;
    }

    @Override
    public void onBackPressed() {
        bindCardBackHint(null);
    }

    private void bindCardBackHint(String string) {
        SPBaseFragment fragment = getFragment(getCurrentFragment());
        // On the first pages, back asks for confirmation, then reports a cancel and closes the
        // page. On the other pages, back is handed to the fragment after resetting the title
        // controls. A page with no fragments closes.
        if (fragment instanceof SPBindCardNumberInputFragment || fragment instanceof SPBindCardVerifyPasswordFragment) {
            // Confirming runs onBackClick, which reports the cancel and finishes the page;
            // choosing "no" attaches no listener, so the flow continues.
            alert("", getString(R.string.wifipay_give_up_bindCard), getString(R.string.wifipay_common_yes), new SPAlertDialog.onPositiveListener() {
                @Override
                public void onPositive() {
                    onBackClick();
                    SPBindCardActivity.this.finish();
                }
            }, getString(R.string.wifipay_common_no), null, true);
        } else if (fragment instanceof SPBindCardIdentityFragment) {
            // The right title button is only used on the camera page, so it is hidden whenever
            // back is handled inside a fragment. A fragment type not named in these branches is
            // ignored, and back then does nothing.
            setTitleRightVisibility(View.GONE);
            ((SPBindCardIdentityFragment) fragment).onBackClick();
        } else if (fragment instanceof SPTakeBankCardFragment) {
            setTitleRightVisibility(View.GONE);
            setTitleContent(getString(R.string.wifipay_add_new_card));
            // Records an analytics click event for the camera page's back button before handing
            // back to the fragment.
            SPAnalyUtils.ocrButtonClickDot(this, "ocr_back_button", "user_click_back_button");
            ((SPTakeBankCardFragment) fragment).onBackClick();
        } else if (fragment instanceof SPUploadAndRecognitionFragment) {
            setTitleRightVisibility(View.GONE);
            SPAnalyUtils.ocrButtonClickDot(this, "ocr_confirm_back_button", "ocr_confirm_clicked_back_button");
            ((SPUploadAndRecognitionFragment) fragment).onBackClick();
        } else if (fragment == null) {
            onBackClick();
        }
    }

    /**
     * Reports a cancel with result code -1 and an SPError built from "-3" under KEY_CALLBACK_DATA.
     * It then hides the keyboard, finishes the page and sets the exit animation.
     */
    private void onBackClick() {
        if (mBindCardService != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("KEY_CALLBACK_DATA", new SPError("-3"));
            mBindCardService.getResultCallback().onResponse(-1, "用户取消", map);
        }
        SPUtil.hideKeyset(this);
        finish();
        overridePendingTransition(R.anim.wifipay_activity_open_enter, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty results, which can occur when a request is interrupted, are ignored, and so is any
        // request code other than the one checked here.
        if (grantResults != null && grantResults.length > 0) {
            if (requestCode == 825638) {
                // 这里只弹出了一个权限申请
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // granted
                    SPLog.i("tang", "用户授权,已经获取了CAMERA权限");
                    // The card number fragment is looked up by its container ID as a string, which
                    // is the tag addFragment adds it with.
                    Fragment fragment = getFragmentManager().findFragmentByTag(String.valueOf(R.id.wifipay_fragment_card_number));
                    if (fragment instanceof SPBindCardNumberInputFragment) {
                        ((SPBindCardNumberInputFragment) fragment).toScannerBankCard();
                    }
                } else {
                    // 此处用户拒绝了权限,应该给用户提示
                    SPLog.d("tang", "用户拒绝授权CAMERA权限");
                    // A denial does not retry the request; it only explains how to allow the
                    // camera in settings.
                    toPermissionAlert();
                }
            }
        }
    }

    private void toPermissionAlert() {
        //点击确定跳转设置
        final String appName = SPAppUtil.getAppName();
        // Without an app name the settings path cannot be written, so no alert is shown at all.
        if (TextUtils.isEmpty(appName)) {
            return;
        }
        alert("", "请在‘设置>权限管理" + appName + ">相机’中将权限设置为允许", getString(R.string.wifipay_alert_btn_i_know), new SPAlertDialog.onPositiveListener() {
            @Override
            public void onPositive() {
                SPAnalyUtils.ocrButtonClickDot(SPBindCardActivity.this, "ocr_camer_permission_confirm", "ocr_camer_permission_confirm");
                // Both buttons log an analytics event; only confirming opens the permission
                // settings.
                new SPPermissionUtils().toPermission(SPBindCardActivity.this);
            }
        }, getString(R.string.wifipay_cancel), new SPAlertDialog.onNegativeListener() {
            @Override
            public void onNegative() {
                SPAnalyUtils.ocrButtonClickDot(SPBindCardActivity.this, "ocr_camer_permission_cancel", "ocr_camer_permission_cancel");
            }
        }, false);
    }

    /**
     * 绑卡结果返回页面
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Results come from the extra "sp_bindcard_result_key". A value that is neither a sign
        // response nor an SPError, or a missing value, produces no callback.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Map<String, Object> map = new HashMap<>();
                Object value = bundle.get("sp_bindcard_result_key");
                if (value instanceof SPBindCardDoSignResp) {
                    SPBindCardDoSignResp bindCardDoSignResp = (SPBindCardDoSignResp) value;
                    BindCardResponse bindCardResponse = new BindCardResponse();
                    bindCardResponse.setBindCardDoSignResp(bindCardDoSignResp);
                    bindCardResponse.setBankName(getBankName());
                    bindCardResponse.setBankNum(getBankNum());
                    bindCardResponse.setCerNo(getCerNo());
                    bindCardResponse.setPwd(getPwd());
                    map.put("KEY_CALLBACK_DATA", bindCardResponse);
                    if (mBindCardService != null) {
                        // Success is reported with result code 0, with the sign response wrapped
                        // together with the values stored earlier through the setters.
                        mBindCardService.getResultCallback().onResponse(0, "绑卡成功", map);
                    }
                } else if (value instanceof SPError) {
                    SPError error = (SPError) value;
                    map.put("KEY_CALLBACK_DATA", error);
                    if (mBindCardService != null) {
                        // The error's code string is parsed into the integer result code passed to
                        // the callback.
                        mBindCardService.getResultCallback().onResponse(Integer.parseInt(error.getCode()), error.getMessage(), map);
                    }
                }
            }
        }
    }

    @Override
    public boolean onTitleRightClick() {
        // Only the camera page uses the right title button: there it toggles the flashlight and
        // returns false; on every other page it returns true without acting.
        SPBaseFragment fragment = getFragment(getCurrentFragment());
        if (fragment instanceof SPTakeBankCardFragment) {
            // The returned flag selects the icon: true shows the light-on image, false the
            // light-off image.
            if (((SPTakeBankCardFragment) fragment).getCameraPreview().switchFlashLight()) {
                setTitleRightResource(R.drawable.wifipay_light_on);
            } else {
                setTitleRightResource(R.drawable.wifipay_light_off);
            }
            return false;
        }
        return true;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNum() {
        return bankNum;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    public String getCerNo() {
        return cerNo;
    }

    public void setCerNo(String cerNo) {
        this.cerNo = cerNo;
    }
}
