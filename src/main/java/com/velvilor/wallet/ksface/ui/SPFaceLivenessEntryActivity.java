/*
 * Acts as the entry and return point of the live-identity flow, bound to an SPLiveIdentityService
 * looked up by the "KEY_SERVICE_INSTANCE" extra. Type 0 services go straight to
 * SPAgreementActivity. Type 1 services first query the user's real-name info; if no certificate
 * number is on record, they run the external identity check to get a name and number before going
 * there. Screens that return with clear-top starts bring a result code and message, which
 * onNewIntent passes to the service's callback. Cancels and query failures report code 2 "取消" to
 * the same callback and finish.
 */
package com.velvilor.wallet.ksface.ui;

import android.app.Activity;
import android.app.Application;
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

import java.util.Map;

public class SPFaceLivenessEntryActivity extends SPBaseServiceActivity {

    /**
     * Last successful info response, kept so the success branch can read its resultObject.
     */
    private SPHomeCztInfoResp homeCztInfoResp;
    public static final String TAG = SPFaceLivenessEntryActivity.class.getSimpleName();

    /**
     * Builds the launch intent against the application context, naming the service key and the
     * instance index that every later lookup in this screen uses.
     */
    public static Intent getActivityIntent(int instanceIndex) {
        Application application = SPContextProvider.getInstance().getApplication();
        Intent intent = new Intent(application, SPFaceLivenessEntryActivity.class);
        intent.putExtra("KEY_SERVICE_NAME", "SERVICE_KEY_LIVE_IDENTITY_SERVICE");
        intent.putExtra("KEY_SERVICE_INSTANCE", instanceIndex);
        return intent;
    }

    /**
     * Only the instance index is added here, which is the sole extra this screen reads from its
     * launch intent.
     */
    public static void startActivityForResult(Activity activity, int instanceIndex, int requestCode) {
        Intent intent = new Intent(activity, SPFaceLivenessEntryActivity.class);
        intent.putExtra("KEY_SERVICE_INSTANCE", instanceIndex);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarVisibility(View.GONE);
        setContentView(R.layout.wifipay_pay_entry);
        init();
    }

    private void init() {
        // -1 marks a missing index; with it, or with no service at that index, nothing is started
        // and the screen stays open.
        int index = getIntent().getIntExtra("KEY_SERVICE_INSTANCE", -1);
        if (index != -1) {
            SPLiveIdentityService spLiveIdentityService = (SPLiveIdentityService) SPServiceHelper.getServiceInstance("SERVICE_KEY_LIVE_IDENTITY_SERVICE", index);
            if (spLiveIdentityService != null) {
                // Type 0 skips the real-name query, so the agreement screen gets only the type,
                // ticket and wallet-inner flag.
                if (spLiveIdentityService.getType() == 0) {
                    Intent intent = new Intent(SPFaceLivenessEntryActivity.this, SPAgreementActivity.class);
                    intent.putExtra("type_key", spLiveIdentityService.getType());
                    intent.putExtra("ticket_key", spLiveIdentityService.getBioassayTicket());
                    intent.putExtra("is_wallet_inner_key", spLiveIdentityService.isWalletInner());
                    startActivity(intent);
                } else if (spLiveIdentityService.getType() == 1) {
                    checkRealName();
                }
            }
        }
    }

    private void checkRealName() {
        int mKeyServiceInstance = getIntent().getIntExtra("KEY_SERVICE_INSTANCE", -1);
        SPLiveIdentityService identityCheckOuterService = (SPLiveIdentityService) SPServiceHelper.getServiceInstance("SERVICE_KEY_LIVE_IDENTITY_SERVICE", mKeyServiceInstance);
        if (identityCheckOuterService.getType() == 0) {
            toFaceLive(null, null);
        } else {
            SPQueryInfoV3Req spQueryInfoReq = new SPQueryInfoV3Req();
            spQueryInfoReq.addParam("isNeedPaymentTool", "N");
            // onBefore shows progress and onAfter dismisses it, so the progress indicator covers
            // the whole query whatever the outcome.
            spQueryInfoReq.buildNetCall().sendAsync(new SPGenericNetCallback<SPHomeCztInfoResp>() {
                @Override
                public void onBefore(Object spiRequest) {
                    super.onBefore(spiRequest);
                    showPayProgress();
                }

                @Override
                public void onSuccess(SPHomeCztInfoResp response, Object spiRequest) {
                    // A null or unsuccessful response leads to no further step here; only onAfter
                    // runs and dismisses the progress.
                    if (response != null && response.isSuccessful()) {
                        homeCztInfoResp = response;
                        // An empty certNo means no ID number came back, so the user goes through
                        // the external identity check first. For example, a resultObject with
                        // certNo "" takes this branch, while one with a number goes straight to
                        // toFaceLive with trueName and certNo.
                        if (homeCztInfoResp.resultObject != null && TextUtils.isEmpty(homeCztInfoResp.resultObject.certNo)) {
                            SPFaceLiveEventDot.catFaceRealName(SPFaceLivenessEntryActivity.this, SPFaceLivenessEntryActivity.this.getClass().getSimpleName(),
                                    identityCheckOuterService.getBioassayTicket(), identityCheckOuterService.getType(), identityCheckOuterService.isWalletInner());
                            final SPLiveIdentityService spLiveIdentityService = (SPLiveIdentityService) SPServiceHelper.getServiceInstance("SERVICE_KEY_LIVE_IDENTITY_SERVICE", mKeyServiceInstance);
                            SPUniqueBizServiceHelper.startIdentityCheckOuter(SPFaceLivenessEntryActivity.this, "FaceLive", new SPWalletInterface.SPIGenericResultCallback() {
                                @Override
                                public void onResponse(int resultCode, String resultMessage, Map<String, Object> resultExts) {
                                    SPFaceLiveEventDot.catFaceRealNameResult(SPFaceLivenessEntryActivity.this, SPFaceLivenessEntryActivity.this.getClass().getSimpleName(), String.valueOf(resultCode),
                                            resultMessage, spLiveIdentityService.getBioassayTicket(), spLiveIdentityService.getType(), spLiveIdentityService.isWalletInner());
                                    // Only resultCode 0 with a non-null ext map continues; name
                                    // and number come from "ext_key_real_name" and "ext_key_cert",
                                    // and either may be null, in which case toFaceLive leaves that
                                    // extra out.
                                    if (resultCode == 0 && resultExts != null) {
                                        String name = resultExts.get("ext_key_real_name") != null ? resultExts.get("ext_key_real_name").toString() : null;
                                        String cerNo = resultExts.get("ext_key_cert") != null ? resultExts.get("ext_key_cert").toString() : null;
                                        toFaceLive(name, cerNo);
                                    } else {
                                        // Any other outcome of the identity check reports code 2
                                        // to the service callback and closes the screen.
                                        spLiveIdentityService.getCallback().onResponse(2, "取消", null);
                                        finish();
                                    }
                                }
                            });
                        } else {
                            // Reached when certNo is present or resultObject is null; without a
                            // resultObject there is nothing to pass on, so the flow ends as a
                            // cancel.
                            if (homeCztInfoResp.resultObject != null) {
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
                public boolean onFail(SPError error, Object spiRequest) {
                    // A failed query is reported as a cancel with code 2, whatever the error.
                    identityCheckOuterService.getCallback().onResponse(2, "取消", null);
                    finish();
                    return false;
                }

                @Override
                public void onAfter(Object spiRequest) {
                    super.onAfter(spiRequest);
                    dismissProgress();
                }
            });
        }


    }

    /**
     * An empty name or number leaves that extra out, so SPAgreementActivity sees it as absent
     * rather than empty; type and ticket are added only when the service is still registered.
     */
    private void toFaceLive(String name, String cerNo) {
        int index = getIntent().getIntExtra("KEY_SERVICE_INSTANCE", -1);
        final SPLiveIdentityService spLiveIdentityService = (SPLiveIdentityService) SPServiceHelper.getServiceInstance("SERVICE_KEY_LIVE_IDENTITY_SERVICE", index);
        Intent intent = new Intent(SPFaceLivenessEntryActivity.this, SPAgreementActivity.class);
        if (!TextUtils.isEmpty(name)) {
            intent.putExtra("name_key", name);
        }

        if (!TextUtils.isEmpty(cerNo)) {
            intent.putExtra("cerNo_key", cerNo);
        }
        if (spLiveIdentityService != null) {
            intent.putExtra("type_key", spLiveIdentityService.getType());
            intent.putExtra("ticket_key", spLiveIdentityService.getBioassayTicket());
        }
        // The screen does not finish here, so it stays below the screens it starts.
        startActivity(intent);
    }

    //回调结果
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent() is not called, so getIntent() still returns the original launch intent; the
        // service index comes from that, while the result comes from the new intent.
        int index = getIntent().getIntExtra("KEY_SERVICE_INSTANCE", -1);
        SPLiveIdentityService spLiveIdentityService = (SPLiveIdentityService) SPServiceHelper.getServiceInstance("SERVICE_KEY_LIVE_IDENTITY_SERVICE", index);
        if (spLiveIdentityService != null) {
            Bundle bundle = intent.getExtras();
            // The new intent must carry a "code" integer and a "message" extra, as the clear-top
            // bundles in this flow do (0 for success, 2 for cancel); the screen stays open after
            // reporting.
            int resultCode = (Integer) bundle.get("code");
            String resultMessage = (String) bundle.get("message");
            spLiveIdentityService.getCallback().onResponse(resultCode, resultMessage, null);
        }
    }

}
