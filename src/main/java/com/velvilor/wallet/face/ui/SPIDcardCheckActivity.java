/*
 * Checks the second ID-card verification for the bioassay ticket by polling the server. Each
 * requestService call logs a query event, sends SPFaceLiveResultReq and branches on the returned
 * status. Pending answers schedule another requestService call. A pass reports code 0 to
 * SPFaceLivenessEntryActivity. Errors, other statuses and exhausted retries open
 * SPIDcardCheckFailActivity with the card-check tip. The fields times and delayedTime carry the
 * poll count and the next wait across these calls. times is set to -1 once a final outcome is
 * reached.
 */
package com.velvilor.wallet.face.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;
import com.velvilor.wallet.ksface.event.SPFaceLiveEventDot;
import com.velvilor.wallet.ksface.request.SPFaceLiveResultReq;
import com.velvilor.wallet.ksface.respone.SPLiveRespone;
import com.velvilor.wallet.ksface.service.SPFaceliveHelper;

public class SPIDcardCheckActivity extends SPBaseActivity {
    private String bioassayTicket;
    private boolean isWalletInner;
    /**
     * Counts pending answers in this run: 1 to 3 schedule another poll, and 4 ends polling with
     * the fail screen.
     */
    private int times = 0;
    /**
     * Grows by 2000 before each scheduled poll. It is never reset within a run, so waits lengthen.
     */
    private int delayedTime = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_idcard_check);
        setTitleContent(getString(R.string.wifipay_face));
        // Read from the "ticket" extra, not the "ticket_key" extra that the liveness screen uses.
        bioassayTicket = getIntent().getStringExtra("ticket");
        isWalletInner = getIntent().getBooleanExtra("is_wallet_inner_key", false);
        requestService();

    }

    private void requestService() {
        //查询人脸认证结果
        SPFaceLiveEventDot.catQueryFaceAuth(SPIDcardCheckActivity.this, getClass().getSimpleName(), bioassayTicket, 1, isWalletInner);
        SPFaceLiveResultReq spFaceLiveResultReq = new SPFaceLiveResultReq();
        spFaceLiveResultReq.addParam("bioassayTicket", bioassayTicket);
        //身份证二次校验
        spFaceLiveResultReq.buildNetCall().sendAsync(new SPGenericNetCallback<SPLiveRespone>() {
            @Override
            public boolean onFail(SPError error, Object tag) {
                SPFaceLiveEventDot.catQueryFaceAuthResult(SPIDcardCheckActivity.this, SPIDcardCheckActivity.this.getClass().getSimpleName(), error.getCode(), error.getMessage(), bioassayTicket, 1, isWalletInner);
                Intent intent = new Intent(SPIDcardCheckActivity.this, SPIDcardCheckFailActivity.class);
                intent.putExtra("tips", getString(R.string.wifipay_check_card_fail));
                startActivity(intent);
                times = -1;
                // Returns true, where the entry screen returns false to leave failures to default
                // handling, because the fail screen is already opened here.
                return true;
            }

            @Override
            public void onSuccess(SPLiveRespone liveRespone, Object tag) {

                SPFaceLiveEventDot.catQueryFaceAuthResult(SPIDcardCheckActivity.this, SPIDcardCheckActivity.this.getClass().getSimpleName(), liveRespone.getErrorCode(), liveRespone.getErrorMessage(), bioassayTicket, 1, isWalletInner);

                // "ING" means the check is still pending, "SUCCESS" that it passed. Any other status
                // is reported as a failure.
                if ("ING".equals(liveRespone.getResultObject().getBioassayAuthStatus())) {
                    // Example: the first three pending answers make times 1, 2 and 3 and schedule
                    // polls. The fourth makes it 4 and falls to the else branch.
                    times++;
                    delayedTime += 2000;
                    // At most three retries are made, with waits of 3000, 5000 and 7000 ms, posted to
                    // the main looper.
                    if (times > 0 && times <= 3) {
                        //轮询3次每次时间+2秒
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestService();
                            }
                        }, delayedTime);
                    } else {
                        // The same result event is logged a second time for this answer before the
                        // fail screen opens.
                        SPFaceLiveEventDot.catQueryFaceAuthResult(SPIDcardCheckActivity.this, SPIDcardCheckActivity.this.getClass().getSimpleName(), liveRespone.getErrorCode(), liveRespone.getErrorMessage(), bioassayTicket, 1, isWalletInner);
                        Intent intent = new Intent(SPIDcardCheckActivity.this, SPIDcardCheckFailActivity.class);
                        intent.putExtra("tips", getString(R.string.wifipay_check_card_fail));
                        startActivity(intent);
                        times = -1;
                    }

                } else if ("SUCCESS".equals(liveRespone.getResultObject().getBioassayAuthStatus())) {
                    // Code 0 reaches the service callback through the entry screen's onNewIntent;
                    // this screen itself is not finished.
                    times = -1;
                    Bundle bundle = new Bundle();
                    bundle.putInt("code", 0);
                    bundle.putString("message", "活体身份证校验成功");
                    SPFaceliveHelper.startActivityClearTop(SPIDcardCheckActivity.this, SPFaceLivenessEntryActivity.class, bundle);
                } else {
                    // A status such as a rejection leads here at once, with no further polling.
                    Intent intent = new Intent(SPIDcardCheckActivity.this, SPIDcardCheckFailActivity.class);
                    intent.putExtra("tips", getString(R.string.wifipay_check_card_fail));
                    startActivity(intent);
                    times = -1;
                }
            }

        });
    }
}
