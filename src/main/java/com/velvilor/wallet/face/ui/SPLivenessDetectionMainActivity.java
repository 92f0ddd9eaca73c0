package com.velvilor.wallet.face.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;

import utils.ConUtil;

/**
 * Base of the liveness screens: it takes the frames from the camera, reports the detector's
 * initialization through onInitializeSucc/onInitializeFail, and once startVerification is called
 * reports the outcome through onLivenessSuccess/onLivenessFail.
 */
public class SPLivenessDetectionMainActivity extends SPBaseActivity {
    /**
     * Error passed to onLivenessFail when the captured frame holds no readable picture.
     */
    public static final int ERROR_NO_FACE = 1;
    /**
     * Stays null until the posted initialization gets a frame; until then startVerification does
     * nothing.
     */
    private LivenessDetectionFrames mFrames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_liveness_detection);
        setTitleContent(getString(R.string.wifipay_face));
        // Initialization is posted, so a subclass has finished its own onCreate before the
        // callbacks reach it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                byte[] frame = ConUtil.takePicture();
                // With no frame, only onInitializeFail is called. A later startVerification then
                // returns without any liveness callback.
                if (frame == null) {
                    onInitializeFail(new IllegalStateException("no camera frame"));
                } else {
                    mFrames = new LivenessDetectionFrames(frame);
                    onInitializeSucc();
                }
            }
        });
    }

    /**
     * These hooks are empty here, so a subclass that doesn't override them gets no feedback.
     */
    public void onInitializeSucc() {
    }

    public void onInitializeFail(Throwable e) {
    }

    public void startVerification() {
        if (mFrames == null) {
            return;
        }
        // The bitmap is decoded only as a check and then dropped. A frame that cannot be decoded
        // is reported as ERROR_NO_FACE.
        if (BitmapFactory.decodeByteArray(mFrames.bestFrame, 0, mFrames.bestFrame.length) != null) {
            onLivenessSuccess(mFrames);
        } else {
            onLivenessFail(ERROR_NO_FACE, mFrames);
        }
    }

    public void onLivenessSuccess(LivenessDetectionFrames livenessDetectionFrames) {
    }

    public void onLivenessFail(int error, LivenessDetectionFrames livenessDetectionFrames) {
    }
}
