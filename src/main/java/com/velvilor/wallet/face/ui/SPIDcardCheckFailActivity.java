/*
 * Shows why an ID-card or liveness check failed, using the "tips" text from the caller. Its
 * try-again button goes back to SPAgreementActivity via SPFaceliveHelper.startActivityClearTop,
 * with no bundle.
 */
package com.velvilor.wallet.face.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velvilor.analytics.api.auto.SPAutoTrackApi;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;
import com.velvilor.wallet.ksface.service.SPFaceliveHelper;
import com.velvilor.wallet.ksface.ui.SPAgreementActivity;

public class SPIDcardCheckFailActivity extends SPBaseActivity {
    private Button spButton;
    private TextView tv_identifying;
    private String tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_idcard_check_fail);
        setTitleBarVisibility(View.GONE);
        // Null when the caller sends no "tips" extra.
        tips = getIntent().getStringExtra("tips");

        spButton = (Button) findViewById(R.id.btn_try_again);
        tv_identifying = (TextView) findViewById(R.id.tv_identifying);
        spButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPAutoTrackApi.trackViewOnClick(v);
                // A null bundle is passed, so no code or message goes with the return to the
                // agreement screen.
                SPFaceliveHelper.startActivityClearTop(SPIDcardCheckFailActivity.this, SPAgreementActivity.class, null);

            }
        });
        // Without tips, the text already set in the layout stays.
        if (!TextUtils.isEmpty(tips)) {
            tv_identifying.setText(tips);
        }
    }

}
