/*
 * Runs the face liveness check on top of the base detection screen and passes its outcome on.
 * onCreate keeps the check type, mTicket and inner-wallet flag from the launching intent.
 * Verification starts by itself once the detector is ready. A pass forwards the verification
 * package and those three values to SPFaceLiveIdentifyResultActivity and closes this screen, and a
 * fail opens SPIDcardCheckFailActivity with a liveness tip. Back or the title's left button hands
 * a bundle with code 2 to SPFaceLivenessEntryActivity, whose onNewIntent reads those keys.
 */
package com.velvilor.wallet.face.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.velvilor.core.appertizers.SPLog;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.ksface.service.SPFaceliveHelper;
import com.velvilor.wallet.ksface.ui.SPFaceLiveIdentifyResultActivity;

public class SPFaceLivenessActivity extends SPLivenessDetectionMainActivity {
    public static final String TAG = "SPFaceLivenessActivity";
    private String mTicket;
    private SPHomeCztInfoResp homeCztInfoResp;
    private boolean isInnerWallet;
    /**
     * Stays -1 when the launcher gives no "type_key"; the value is passed unchanged to the result
     * screen.
     */
    private int mCheckType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCheckType = getIntent().getIntExtra("type_key", -1);
        mTicket = getIntent().getStringExtra("ticket_key");
        isInnerWallet = getIntent().getBooleanExtra("is_wallet_inner_key", false);
    }

    @Override
    public void onInitializeSucc() {
        super.onInitializeSucc();
        // Starting here rather than in onCreate means verification only begins after the detector
        // has reported that it initialized.
        super.startVerification();
    }

    @Override
    public void onInitializeFail(Throwable e) {
        super.onInitializeFail(e);
        SPLog.d("无法初始化活体检测...");
    }

    @Override
    public void onLivenessSuccess(LivenessDetectionFrames livenessDetectionFrames) {
        super.onLivenessSuccess(livenessDetectionFrames);
        SPLog.d("活体检测成功");
        try {
            // Waits 3000 ms on the calling thread before leaving for the result screen.
            Thread.sleep(3000);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, SPFaceLiveIdentifyResultActivity.class);
        intent.putExtra("type_key", mCheckType);
        intent.putExtra("data", livenessDetectionFrames.verificationPackage);
        intent.putExtra("ticket", mTicket);
        intent.putExtra("is_wallet_inner_key", isInnerWallet);
        startActivity(intent);
        // Finishing removes this screen, so going back from the result screen does not reopen the
        // camera check.
        finish();
    }

    @Override
    public void onLivenessFail(int error, LivenessDetectionFrames livenessDetectionFrames) {
        super.onLivenessFail(error, livenessDetectionFrames);
        SPLog.d("活体检测失败");
        try {
            Thread.sleep(5000);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Unlike the success path, this screen is not finished and stays beneath the fail screen.
        Intent intent = new Intent(this, SPIDcardCheckFailActivity.class);
        intent.putExtra("tips", getString(R.string.wifipay_check_live_fail));
        startActivity(intent);
    }

    @Override
    public boolean onTitleLeftClick() {
        Bundle bundle = new Bundle();
        bundle.putInt("code", 2);
        bundle.putString("message", "取消");
        SPFaceliveHelper.startActivityClearTop(SPFaceLivenessActivity.this, SPFaceLivenessEntryActivity.class, bundle);
        return super.onTitleLeftClick();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle bundle = new Bundle();
            bundle.putInt("code", 2);
            bundle.putString("message", "取消");
            // The key event still goes to super below, so the default back handling runs after the
            // cancel bundle is sent.
            SPFaceliveHelper.startActivityClearTop(SPFaceLivenessActivity.this, SPFaceLivenessEntryActivity.class, bundle);
        }
        return super.onKeyDown(keyCode, event);
    }

}
