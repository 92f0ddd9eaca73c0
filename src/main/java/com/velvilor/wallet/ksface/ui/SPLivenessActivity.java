/*
 * Runs the liveness check through the callbacks of SPLivenessDetectionMainActivity. Once the
 * detector has initialised, verification starts. On success the detector's frames are encoded and
 * sent with the check type and ticket to SPFaceLiveIdentifyResultActivity. On any init or
 * detection failure the ID-card check fail page opens instead. The success and failure paths each
 * finish this screen. Back and the title's left button start SPFaceLivenessEntryActivity through
 * SPFaceliveHelper.startActivityClearTop, with a cancel bundle.
 */
package com.velvilor.wallet.ksface.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.velvilor.core.appertizers.SPLog;
import com.velvilor.core.util.SPCryptoUtil;
import com.velvilor.wallet.R;
import com.velvilor.wallet.face.ui.SPFaceLivenessEntryActivity;
import com.velvilor.wallet.face.ui.SPIDcardCheckFailActivity;
import com.velvilor.wallet.face.ui.SPLivenessDetectionMainActivity;
import com.velvilor.wallet.ksface.service.SPFaceliveHelper;

/**
 * 活体检测页面：SPAgreementActivity 授权通过后带着 "type_key" 和 "ticket_key" 打开，
 * 检测到的帧交给结果页提交校验
 */
public class SPLivenessActivity extends SPLivenessDetectionMainActivity {
    private int mCheckType;
    private String mTicket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gets -1 when the extra is missing; the value is passed on to the result page unchanged.
        mCheckType = getIntent().getIntExtra("type_key", -1);
        mTicket = getIntent().getStringExtra("ticket_key");
    }

    @Override
    public void onInitializeSucc() {
        super.onInitializeSucc();
        // Verification starts only after the detector reports that it is ready, never from
        // onCreate.
        startVerification();
    }

    @Override
    public void onInitializeFail(Throwable e) {
        super.onInitializeFail(e);
        SPLog.d("无法初始化活体检测...");
        toFail();
    }

    @Override
    public void onLivenessSuccess(LivenessDetectionFrames livenessDetectionFrames) {
        super.onLivenessSuccess(livenessDetectionFrames);
        // 结果页读取 delta、image_best、images_env 并提交活体校验
        String imageBest = SPCryptoUtil.base64Encode(livenessDetectionFrames.bestFrame);
        Intent intent = new Intent(this, SPFaceLiveIdentifyResultActivity.class);
        intent.putExtra("type_key", mCheckType);
        // The key changes from "ticket_key", which this screen reads, to "ticket", which the
        // result page receives.
        intent.putExtra("ticket", mTicket);
        intent.putExtra("delta", SPCryptoUtil.base64Encode(livenessDetectionFrames.verificationPackage));
        intent.putExtra("image_best", imageBest);
        intent.putExtra("images_env", imageBest);
        startActivity(intent);
        finish();
    }

    @Override
    public void onLivenessFail(int error, LivenessDetectionFrames livenessDetectionFrames) {
        super.onLivenessFail(error, livenessDetectionFrames);
        SPLog.d("活体检测失败");
        toFail();
    }

    private void toFail() {
        Intent intent = new Intent(this, SPIDcardCheckFailActivity.class);
        // The fail page gets its tip from resources, so the failure reason from the detector is
        // not shown.
        intent.putExtra("tips", getString(R.string.wifipay_check_live_fail));
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onTitleLeftClick() {
        cancel();
        return super.onTitleLeftClick();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // cancel runs before super, so the entry page gets the cancel bundle while the back key is
        // still handled as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancel();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void cancel() {
        Bundle bundle = new Bundle();
        // Code 2 with the message "取消" is the bundle the entry page receives when the user backs
        // out.
        bundle.putInt("code", 2);
        bundle.putString("message", "取消");
        SPFaceliveHelper.startActivityClearTop(this, SPFaceLivenessEntryActivity.class, bundle);
    }
}
