/*
 * Starts the liveness flow for an SPLiveIdentityService found by the instance number in
 * "KEY_SERVICE_INSTANCE" under "SERVICE_KEY_LIVE_IDENTITY_SERVICE". For type 0, init opens
 * SPAgreementActivity at once. For type 1 it first fetches the wallet's real-name info. If no
 * certificate number is on file, the real-name flow runs first. The name and certificate number
 * are then passed to SPAgreementActivity. Later screens report back by relaunching this activity,
 * and onNewIntent hands their "code" and "message" to the service callback. Network errors and
 * real-name failures call the callback directly with code 2 and finish.
 */
package com.velvilor.wallet.face.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.appertizers.SPLog;
import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.core.other.SPContextProvider;
import com.velvilor.wallet.R;
import com.velvilor.wallet.api.SPWalletInterface;
import com.velvilor.wallet.bizbase.helper.SPUniqueBizServiceHelper;
import com.velvilor.wallet.bizbase.moduleservices.SPServiceHelper;
import com.velvilor.wallet.bizbase.request.SPQueryInfoV3Req;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.bizbase.ui.SPBaseServiceActivity;
import com.velvilor.wallet.ksface.event.SPFaceLiveEventDot;
import com.velvilor.wallet.ksface.service.SPLiveIdentityService;
import com.velvilor.wallet.ksface.ui.SPAgreementActivity;

import java.util.Map;

public class SPFaceLivenessEntryActivity extends SPBaseServiceActivity {
    public static final String TAG = "SPFaceLivenessEntryActivity";
    /**
     * Set only from a successful real-name query; read in the same callback to choose between the
     * real-name flow and the liveness screen.
     */
    private SPHomeCztInfoResp homeCztInfoResp;


    /**
     * Built from the application context, so no activity is needed; it carries the instance number
     * that init reads, plus a service-name extra.
     */
    public static Intent getActivityIntent(int bizInstance) {
        Intent livenessIntent = new Intent(SPContextProvider.getInstance().getApplication(), SPFaceLivenessEntryActivity.class);
        livenessIntent.putExtra("KEY_SERVICE_NAME", "SERVICE_KEY_LIVE_IDENTITY_SERVICE");
        livenessIntent.putExtra("KEY_SERVICE_INSTANCE", bizInstance);
        return livenessIntent;
    }

    /**
     * Puts only the instance number in the intent; init needs nothing else to find the service.
     */
    public static void startActivityForResult(Activity activity, int bizInstance, int requestCode) {
        Intent livenessIntent = new Intent(activity, SPFaceLivenessEntryActivity.class);
        livenessIntent.putExtra("KEY_SERVICE_INSTANCE", bizInstance);
        activity.startActivityForResult(livenessIntent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarVisibility(View.GONE);
        setContentView(R.layout.wifipay_pay_entry);
        init();
    }


    //判断活体类型
    private void init() {
        // -1 means no instance was given; init then returns and the empty entry screen stays open.
        int mKeyServiceInstance = getIntent().getIntExtra("KEY_SERVICE_INSTANCE", -1);
        if (mKeyServiceInstance == -1) {
            return;
        }
        // A service registered under this key that is not an SPLiveIdentityService makes this cast
        // throw ClassCastException.
        SPLiveIdentityService identityCheckOuterService = (SPLiveIdentityService) SPServiceHelper.getServiceInstance("SERVICE_KEY_LIVE_IDENTITY_SERVICE", mKeyServiceInstance);
        if (identityCheckOuterService != null) {
            // Types other than 0 and 1 start nothing.
            if (identityCheckOuterService.getType() == 0) {
                Intent intent = new Intent(this, SPAgreementActivity.class);
                intent.putExtra("type_key", identityCheckOuterService.getType());
                intent.putExtra("ticket_key", identityCheckOuterService.getBioassayTicket());
                intent.putExtra("is_wallet_inner_key", identityCheckOuterService.isWalletInner());
                startActivity(intent);
            } else if (identityCheckOuterService.getType() == 1) {
                checkRealName();
            }
        }
    }

    //如果是外部，判断钱包是否实名
    private void checkRealName() {
        // checkRealName is reached only from init after the service was found non-null, so the
        // lookup is not checked again.
        int mKeyServiceInstance = getIntent().getIntExtra("KEY_SERVICE_INSTANCE", -1);
        final SPLiveIdentityService identityCheckOuterService = (SPLiveIdentityService) SPServiceHelper.getServiceInstance("SERVICE_KEY_LIVE_IDENTITY_SERVICE", mKeyServiceInstance);
        if (identityCheckOuterService.getType() == 0) {
            toFaceLive(null, null);
        } else {
            SPQueryInfoV3Req spQueryInfoV3Req = new SPQueryInfoV3Req();
            // "N" asks the query to leave payment tools out of the response.
            spQueryInfoV3Req.addParam("isNeedPaymentTool", "N");
            spQueryInfoV3Req.buildNetCall().sendAsync(new SPGenericNetCallback<SPHomeCztInfoResp>() {

                @Override
                public void onBefore(Object tag) {
                    super.onBefore(tag);
                    showPayProgress();
                }

                @Override
                public boolean onFail(SPError error, Object tag) {
                    // Returning false leaves the failure to the default handling (its message is
                    // shown); no liveness screen is started, and the caller gets cancel code 2.
                    identityCheckOuterService.getCallback().onResponse(2, "取消", null);
                    finish();
                    return false;
                }

                @Override
                public void onSuccess(SPHomeCztInfoResp response, Object tag) {
                    // A null or unsuccessful response does nothing here: no callback is made and
                    // the screen is not finished.
                    if (null != response && response.isSuccessful()) {
                        homeCztInfoResp = response;
                        // An empty certNo sends the user through real-name checking first. A null
                        // resultObject goes to the else branch, which reports code 2.
                        if (null != homeCztInfoResp.resultObject && TextUtils.isEmpty(homeCztInfoResp.resultObject.certNo)) {
                            SPFaceLiveEventDot.catFaceRealName(SPFaceLivenessEntryActivity.this, SPFaceLivenessEntryActivity.this.getClass().getSimpleName(), identityCheckOuterService.getBioassayTicket(), identityCheckOuterService.getType(), identityCheckOuterService.isWalletInner());
                            // Looked up again by the same instance number so the nested callback
                            // can report its own result.
                            final SPLiveIdentityService checkOuterService = (SPLiveIdentityService) SPServiceHelper.getServiceInstance("SERVICE_KEY_LIVE_IDENTITY_SERVICE", mKeyServiceInstance);
                            //如果未实名认证,就进入实名认证流程
                            SPUniqueBizServiceHelper.startIdentityCheckOuter(SPFaceLivenessEntryActivity.this, "FaceLive", new SPWalletInterface.SPIGenericResultCallback() {
                                @Override
                                public void onResponse(int code, String msg, Map<String, Object> extInfo) {
                                    SPFaceLiveEventDot.catFaceRealNameResult(SPFaceLivenessEntryActivity.this, SPFaceLivenessEntryActivity.this.getClass().getSimpleName(), code + "", msg, checkOuterService.getBioassayTicket(), checkOuterService.getType(), checkOuterService.isWalletInner());
                                    // Code 0 with extras takes the name and certificate from
                                    // "ext_key_real_name" and "ext_key_cert". A missing key gives
                                    // null, and toFaceLive then leaves that extra out.
                                    if (code == 0 && extInfo != null) {
                                        String userName = extInfo.get("ext_key_real_name") != null ? extInfo.get("ext_key_real_name").toString() : null;
                                        String userCertNo = extInfo.get("ext_key_cert") != null ? extInfo.get("ext_key_cert").toString() : null;
                                        toFaceLive(userName, userCertNo);
                                    } else {
                                        checkOuterService.getCallback().onResponse(2, "取消", null);
                                        finish();
                                    }
                                }
                            });
                        } else {
                            /**实名认证完毕，调起活体*/
                            if (null != homeCztInfoResp.resultObject) {
                                toFaceLive(homeCztInfoResp.resultObject.trueName, homeCztInfoResp.resultObject.certNo);
                            } else {
                                SPLog.v(TAG, "实名信息返回错误");
                                identityCheckOuterService.getCallback().onResponse(2, "取消", null);
                                finish();
                            }
                        }
                    }
                }

                @Override
                public void onAfter(Object tag) {
                    super.onAfter(tag);
                    dismissProgress();
                }
            });
        }
    }

    private void toFaceLive(String userName, String userCertNo) {
        // With no instance number, the lookup uses -1. If that yields no service, the type and
        // ticket extras are left out below.
        SPLiveIdentityService liveService = (SPLiveIdentityService) SPServiceHelper.getServiceInstance("SERVICE_KEY_LIVE_IDENTITY_SERVICE", getIntent().getIntExtra("KEY_SERVICE_INSTANCE", -1));
        Intent intent = new Intent(this, SPAgreementActivity.class);
        // Empty or null values are skipped, so the call with two nulls sends neither name nor
        // certificate. Unlike init's type-0 launch, no inner-wallet extra is added.
        if (!TextUtils.isEmpty(userName)) {
            intent.putExtra("name_key", userName);
        }
        if (!TextUtils.isEmpty(userCertNo)) {
            intent.putExtra("cerNo_key", userCertNo);
        }
        if (null != liveService) {
            intent.putExtra("type_key", liveService.getType());
            intent.putExtra("ticket_key", liveService.getBioassayTicket());
        }
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() still returns the intent this activity was first created with, so the
        // instance number comes from the original launch, while code and message come from the new
        // intent.
        SPLiveIdentityService liveService = (SPLiveIdentityService) SPServiceHelper.getServiceInstance("SERVICE_KEY_LIVE_IDENTITY_SERVICE", getIntent().getIntExtra("KEY_SERVICE_INSTANCE", -1));
        if (liveService != null) {
            Bundle bundle = intent.getExtras();
            // Each relaunch must carry extras with an int "code", or the unboxing cast fails; both
            // SPFaceLivenessActivity and SPIDcardCheckActivity supply it.
            int code = (int) bundle.get("code");
            String msg = (String) bundle.get("message");
            liveService.getCallback().onResponse(code, msg, null);
        }
    }
}
