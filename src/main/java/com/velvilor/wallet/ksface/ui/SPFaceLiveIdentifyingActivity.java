/*
 * Sends a real-name info query as soon as it is created, then routes the outcome to uploadSuccess
 * or uploadFail. No layout is set and the title bar is hidden. Back presses are always consumed,
 * so back cannot close the page.
 */
package com.velvilor.wallet.ksface.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.wallet.bizbase.request.SPQueryInfoV3Req;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;

/**
 * 调用并发人脸活体可认证验证
 */
public class SPFaceLiveIdentifyingActivity extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarVisibility(View.GONE);
        uploadFaceImage();
    }


    /**
     * 并发人脸活体可认证验证
     */
    private void uploadFaceImage() {
        SPQueryInfoV3Req spQueryInfoReq = new SPQueryInfoV3Req();
        // Asks for the info without payment-tool data; the response body is not read, only which
        // callback fires matters.
        spQueryInfoReq.addParam("isNeedPaymentTool", "N");
        spQueryInfoReq.buildNetCall().sendAsync(new SPGenericNetCallback<SPHomeCztInfoResp>() {
            @Override
            public void onBefore(Object request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(SPHomeCztInfoResp response, Object request) {
                uploadSuccess();
            }

            @Override
            public boolean onFail(SPError error, Object request) {
                uploadFail();
                return false;
            }

            @Override
            public void onAfter(Object request) {
                super.onAfter(request);
            }
        });
    }

    private void uploadFail() {

    }


    private void uploadSuccess() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
