/*
 * Sends the face-liveness capture passed in the intent to the server and shows the outcome. The
 * "type_key" extra picks the call: 0 sends a liveness-only check, 1 sends liveness plus identity.
 * A passed liveness check returns code 0 to SPFaceLivenessEntryActivity through a clear-top start.
 * A passed identity request hands the ticket to SPIDcardCheckActivity and finishes this page. Each
 * request logs a start event and a result event tagged with the ticket, the type and the
 * wallet-inner flag. Failures outside the general network error codes switch the page to a failed
 * state whose retry button returns to SPAgreementActivity, and back returns code 2.
 */
package com.velvilor.wallet.ksface.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilor.analytics.api.auto.SPAutoTrackApi;
import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.bizbase.net.SPNetHelper;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;
import com.velvilor.wallet.framework.widget.SPSinglyTextView;
import com.velvilor.wallet.face.ui.SPFaceLivenessEntryActivity;
import com.velvilor.wallet.face.ui.SPIDcardCheckActivity;
import com.velvilor.wallet.ksface.event.SPFaceLiveEventDot;
import com.velvilor.wallet.ksface.request.SPFaceLiveAndAuthReq;
import com.velvilor.wallet.ksface.request.SPFaceLiveReq;
import com.velvilor.wallet.ksface.service.SPFaceliveHelper;

/**
 * 活体和实名认证结果页
 */
public class SPFaceLiveIdentifyResultActivity extends SPBaseActivity {
    /**
     * Request mode from the "type_key" extra: 0 is liveness only, 1 is liveness plus identity, and
     * -1 when the extra is absent.
     */
    private int mType;
    /**
     * Capture data from the intent, sent unchanged as request parameters: delta as faceidDelta,
     * image_best as faceidImageBest and images_env as faceidImageEnv.
     */
    private String delta;
    /**
     * Ticket from the "ticket" extra; it tags every request and event and is passed on to the
     * ID-card check screen.
     */
    private String bioassayTicket;
    private String image_best;
    private String images_action1;
    private String images_env;
    private ImageView iv_status;//显示结果的图片
    private TextView tv_status;//显示结果的文字
    private TextView tv_identifying;
    private SPSinglyTextView spSinglyTextView;
    private Button btn_try_again;//重新认证按钮
    /**
     * Read from "is_wallet_inner_key"; it is only passed to event logging and to the ID-card check
     * screen.
     */
    private boolean isWalletInner = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_identify_result);
        setTitleBarVisibility(View.GONE);
        mType = getIntent().getIntExtra("type_key", -1);
        delta = getIntent().getStringExtra("delta");
        bioassayTicket = getIntent().getStringExtra("ticket");
        image_best = getIntent().getStringExtra("image_best");
        images_action1 = getIntent().getStringExtra("images_action1");
        images_env = getIntent().getStringExtra("images_env");
        isWalletInner = getIntent().getBooleanExtra("is_wallet_inner_key", false);
        // Views are bound before a request is sent because the callbacks update them; a type other
        // than 0 or 1 sends nothing, so the page keeps the layout's initial state.
        initView();
        //0表示活体检测 1表示实名认证
        if (mType == 0) {
            liveFace();
        } else if (mType == 1) {
            liveAndAuth();
        }
    }


    private void initView() {
        iv_status = (ImageView) findViewById(R.id.iv_status);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_identifying = (TextView) findViewById(R.id.tv_identifying);
        spSinglyTextView = (SPSinglyTextView) findViewById(R.id.tv_identifying_ti);
        btn_try_again = (Button) findViewById(R.id.btn_try_again);
        btn_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPAutoTrackApi.trackViewOnClick(v);
                // Retry returns to SPAgreementActivity with a clear-top start and no bundle,
                // restarting the flow from the agreement step; fail() is what makes this button
                // visible in this code.
                SPFaceliveHelper.startActivityClearTop(SPFaceLiveIdentifyResultActivity.this, SPAgreementActivity.class, null);
            }
        });

    }


    /**
     * Back sends code 2 with message "取消" to SPFaceLivenessEntryActivity, the cancel code used
     * elsewhere in this flow; the method returns false for every key, back included.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //退出返回到主页
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle bundle = new Bundle();
            bundle.putInt("code", 2);
            bundle.putString("message", "取消");
            SPFaceliveHelper.startActivityClearTop(SPFaceLiveIdentifyResultActivity.this, SPFaceLivenessEntryActivity.class, bundle);
        }
        return false;
    }

    /**
     * 活体和实名认证
     */
    private void liveAndAuth() {
        // Logs the authentication start with type 1 before sending; the result event in either
        // callback carries the same ticket, type and flag.
        SPFaceLiveEventDot.catBioassayAuthentication(this, this.getClass().getSimpleName(), bioassayTicket, 1, this.isWalletInner);
        SPFaceLiveAndAuthReq spFaceLiveAndAuthReq = new SPFaceLiveAndAuthReq();
        spFaceLiveAndAuthReq.addParam("bioassayTicket", bioassayTicket);
        spFaceLiveAndAuthReq.addParam("discernType", "SDK_FACEID");
        spFaceLiveAndAuthReq.addParam("faceidImageBest", image_best);
        spFaceLiveAndAuthReq.addParam("faceidDelta", delta);
        spFaceLiveAndAuthReq.addParam("faceidImageEnv", images_env);
        // The current time in milliseconds under "_" gives each request a distinct parameter
        // value.
        spFaceLiveAndAuthReq.addParam("_", String.valueOf(System.currentTimeMillis()));
        // The callbacks run after this method returns; onBefore and onAfter add nothing beyond the
        // base class.
        spFaceLiveAndAuthReq.buildNetCall().sendAsync(new SPGenericNetCallback<SPHomeCztInfoResp>() {
            @Override
            public void onBefore(Object request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(SPHomeCztInfoResp response, Object request) {
                SPFaceLiveEventDot.catBioassayAuthenticationResult(SPFaceLiveIdentifyResultActivity.this, SPFaceLiveIdentifyResultActivity.this.getClass().getSimpleName(),
                        response.resultCode, response.resultMessage, bioassayTicket, 1, isWalletInner);
                // Any response that reaches onSuccess counts as a pass; resultCode and
                // resultMessage are only logged, not checked.
                handleAuthSuccess();
            }


            @Override
            public boolean onFail(SPError error, Object request) {
                SPFaceLiveEventDot.catBioassayAuthenticationResult(SPFaceLiveIdentifyResultActivity.this, SPFaceLiveIdentifyResultActivity.this.getClass().getSimpleName(),
                        error.getCode(), error.getMessage(), bioassayTicket, 1, isWalletInner);
                // Error codes in the general network error list return before fail(), so the page
                // shows no failed state for them; any other code shows the failure UI.
                if (SPNetHelper.getGeneralNetErrorCodeList().contains(error.getCode())) {
                    return false;
                }
                fail();
                return false;
            }

            @Override
            public void onAfter(Object request) {
                super.onAfter(request);

            }
        });
    }


    /**
     * 活体校验
     */
    private void liveFace() {
        // Same parameters as liveAndAuth, but sent as a liveness-only request with a plain base
        // response and type 0 in both events.
        SPFaceLiveEventDot.catBioassayDiscern(this, this.getClass().getSimpleName(), bioassayTicket, 0, isWalletInner);
        SPFaceLiveReq spFaceLiveReq = new SPFaceLiveReq();
        spFaceLiveReq.addParam("bioassayTicket", bioassayTicket);
        spFaceLiveReq.addParam("discernType", "SDK_FACEID");
        spFaceLiveReq.addParam("faceidImageBest", image_best);
        spFaceLiveReq.addParam("faceidDelta", delta);
        spFaceLiveReq.addParam("faceidImageEnv", images_env);
        spFaceLiveReq.addParam("_", String.valueOf(System.currentTimeMillis()));
        spFaceLiveReq.buildNetCall().sendAsync(new SPGenericNetCallback<SPBaseNetResponse>() {

            @Override
            public void onBefore(Object request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(SPBaseNetResponse response, Object request) {
                SPFaceLiveEventDot.catBioassayDiscernResult(SPFaceLiveIdentifyResultActivity.this, SPFaceLiveIdentifyResultActivity.this.getClass().getSimpleName(),
                        response.resultCode, response.resultMessage, bioassayTicket, 0, isWalletInner);
                // As on the auth path, reaching onSuccess decides the pass, not the result code.
                handleFaceLiveSuccess();
            }

            @Override
            public boolean onFail(SPError error, Object request) {
                SPFaceLiveEventDot.catBioassayDiscernResult(SPFaceLiveIdentifyResultActivity.this, SPFaceLiveIdentifyResultActivity.this.getClass().getSimpleName(),
                        error.getCode(), error.getMessage(), bioassayTicket, 0, isWalletInner);
                // As in liveAndAuth, general network error codes leave the page unchanged.
                if (SPNetHelper.getGeneralNetErrorCodeList().contains(error.getCode())) {
                    return false;
                }
                fail();
                return false;
            }

            @Override
            public void onAfter(Object request) {
                super.onAfter(request);
            }
        });
    }

    /**
     * 活体和实名认证成功
     */
    private void handleAuthSuccess() {
        // Shows the success state, then starts the ID-card check with the ticket and flag and
        // finishes, so this page leaves the back stack.
        iv_status.setImageDrawable(getResources().getDrawable(R.drawable.wifipay_face_live_success));
        tv_status.setVisibility(View.VISIBLE);
        tv_status.setText(R.string.wifipay_face_live_success);
        tv_identifying.setVisibility(View.GONE);
        spSinglyTextView.setVisibility(View.GONE);
        //审核异步验证活体信息
        startActivity(new Intent(this, SPIDcardCheckActivity.class).putExtra("ticket", bioassayTicket)
                .putExtra("is_wallet_inner_key", isWalletInner));
        finish();

    }


    /**
     * 验证失败
     */
    private void fail() {
        // Swaps in the failure image and text, hides both in-progress views and reveals retry;
        // tv_status visibility is left as the layout set it.
        iv_status.setImageDrawable(getResources().getDrawable(R.drawable.wifipay_check_idcard_fail));
        tv_status.setText(R.string.wifipay_face_live_fail);
        tv_identifying.setVisibility(View.GONE);
        spSinglyTextView.setVisibility(View.GONE);
        btn_try_again.setVisibility(View.VISIBLE);
    }


    /**
     * 活体检测成功
     */
    private void handleFaceLiveSuccess() {
        iv_status.setImageDrawable(getResources().getDrawable(R.drawable.wifipay_face_live_success));
        tv_status.setVisibility(View.VISIBLE);
        tv_status.setText(R.string.wifipay_face_live_success);
        tv_identifying.setVisibility(View.GONE);
        spSinglyTextView.setVisibility(View.GONE);
        // Code 0 with a success message is what the entry screen receives for a passed liveness
        // check; unlike the auth path, this page does not call finish() itself.
        Bundle bundle = new Bundle();
        bundle.putInt("code", 0);
        bundle.putString("message", "活体校验成功");
        // 推回原先实现的界面，还有服务回调
        SPFaceliveHelper.startActivityClearTop(SPFaceLiveIdentifyResultActivity.this, SPFaceLivenessEntryActivity.class, bundle);
    }


}
