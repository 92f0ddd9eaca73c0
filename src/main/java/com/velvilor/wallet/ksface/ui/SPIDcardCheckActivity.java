/*
 * Polls the server for the liveness-plus-identity result of the ticket from the intent. Each query
 * logs a start event and a result event. Status "ING" schedules another query with a growing
 * delay, and "SUCCESS" sends code 0 to SPFaceLivenessEntryActivity with a clear-top start. Any
 * other status, or a request failure, opens SPIDcardCheckFailActivity with a failure tip. The
 * fields times and delayedTime are shared across the repeated calls, so each reply's handling
 * depends on how many came before.
 */
package com.velvilor.wallet.ksface.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;
import com.velvilor.wallet.face.ui.SPIDcardCheckFailActivity;
import com.velvilor.wallet.ksface.event.SPFaceLiveEventDot;
import com.velvilor.wallet.ksface.request.SPFaceLiveResultReq;
import com.velvilor.wallet.ksface.respone.SPLiveRespone;
import com.velvilor.wallet.ksface.service.SPFaceliveHelper;

/**
 * 查询活体校验结果的页面
 */
public class SPIDcardCheckActivity extends SPBaseActivity {
    private String bioassayTicket;
    private boolean isWalletInner = false;
    /**
     * Set to -1 once a final outcome is reached.
     */
    private int times = 0;//结果查询重试次数
    /**
     * Delay before the next query; it grows by 2000 ms on every ING reply before it is used, so
     * the first retry waits 3000 ms.
     */
    private int delayedTime = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_idcard_check);
        setTitleContent(getString(R.string.wifipay_face));
        bioassayTicket = getIntent().getStringExtra("ticket");
        isWalletInner = getIntent().getBooleanExtra("is_wallet_inner_key", false);
        requestService();
    }

    /**
     * 发起请求查询活体校验结果
     */
    private void requestService() {
        // Each query, retries included, logs its own start event with type 1.
        SPFaceLiveEventDot.catQueryFaceAuth(this, this.getClass().getSimpleName(), bioassayTicket, 1, isWalletInner);
        SPFaceLiveResultReq spFaceLiveResultReq = new SPFaceLiveResultReq();
        spFaceLiveResultReq.addParam("bioassayTicket", bioassayTicket);
        spFaceLiveResultReq.buildNetCall().sendAsync(new SPGenericNetCallback<SPLiveRespone>() {

            @Override
            public void onSuccess(SPLiveRespone response, Object request) {
                SPFaceLiveEventDot.catQueryFaceAuthResult(SPIDcardCheckActivity.this, SPIDcardCheckActivity.this.getClass().getSimpleName(), response.getErrorCode(),
                        response.getErrorMessage(), bioassayTicket, 1, isWalletInner);
                // Trace from times 0 and delay 1000: the first ING gives times 1 and a 3000 ms
                // wait, the second gives 2 and 5000 ms, and the third gives 3 and 7000 ms. A
                // fourth ING gives times 4 and opens the fail screen, so at most four queries are
                // sent.
                if ("ING".equals(response.getResultObject().getBioassayAuthStatus())) {
                    times++;
                    delayedTime = delayedTime + 2000;
                    if (times > 0 && times <= 3) {
                        // The retry is posted to a main-looper handler, so requestService runs
                        // again on the main thread after the delay.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestService();
                            }
                        }, delayedTime);
                    } else {
                        startActivity(new Intent(SPIDcardCheckActivity.this, SPIDcardCheckFailActivity.class).putExtra("tips", getString(R.string.wifipay_check_card_fail)));
                        times = -1;
                    }
                } else if ("SUCCESS".equals(response.getResultObject().getBioassayAuthStatus())) {
                    times = -1;
                    Bundle bundle = new Bundle();
                    bundle.putInt("code", 0);
                    bundle.putString("message", "活体身份证校验成功");
                    // The bundle carries the "code" and "message" keys that the entry screen's
                    // onNewIntent reads.
                    SPFaceliveHelper.startActivityClearTop(SPIDcardCheckActivity.this, SPFaceLivenessEntryActivity.class, bundle);
                } else {
                    startActivity(new Intent(SPIDcardCheckActivity.this, SPIDcardCheckFailActivity.class).putExtra("tips", getString(R.string.wifipay_check_card_fail)));
                    times = -1;
                }
            }

            @Override
            public boolean onFail(SPError error, Object request) {
                SPFaceLiveEventDot.catQueryFaceAuthResult(SPIDcardCheckActivity.this, SPIDcardCheckActivity.this.getClass().getSimpleName(), error.getCode(),
                        error.getMessage(), bioassayTicket, 1, isWalletInner);
                // Any request failure goes straight to the fail screen with no retry.
                startActivity(new Intent(SPIDcardCheckActivity.this, SPIDcardCheckFailActivity.class).putExtra("tips", getString(R.string.wifipay_check_card_fail)));
                times = -1;
                return true;
            }
        });
    }

}
