/*
 * Before the pay password service starts, the user must type six characters that match the end of
 * the certificate number fetched at creation. The match ignores case. Once the service reports
 * success, the activity returns RESULT_OK and closes.
 */
package com.velvilor.wallet.home.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.request.SPQueryInfoV3Req;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;
import com.velvilor.wallet.home.config.SPBizMainConstants;
import com.velvilor.wallet.pay.pay.service.SPSetPasswordService;

/**
 * Checks the user's identity by the last six characters of the ID card number the wallet holds,
 * then has the user set the pay password. Finishes with RESULT_OK once the password is set.
 */
public class SPValidatorIDCardActivity extends SPBaseActivity implements View.OnClickListener {

    private EditText etIdCard;
    private String certNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_validator_idcard);
        setTitleContent(getString(R.string.wifipay_validator_title));
        etIdCard = findViewById(R.id.wifipay_validator_input);
        findViewById(R.id.wifipay_validator_next).setOnClickListener(this);
        // Sent once at creation. A tap before the answer arrives finds certNo empty and shows the
        // error.
        queryCertNo();
    }

    private void queryCertNo() {
        SPQueryInfoV3Req req = new SPQueryInfoV3Req();
        req.addParam("isNeedPaymentTool", "N");
        req.addParam("bizCode", SPBizMainConstants.BIZCODE_DEFAULT_PAY);
        req.addParam("merchantNo", "10000");
        req.buildNetCall().sendAsync(new SPGenericNetCallback<SPHomeCztInfoResp>() {
            @Override
            public void onSuccess(SPHomeCztInfoResp response, Object extra) {
                // When resultObject is null, certNo stays null and every tap fails the check.
                if (response.resultObject != null) {
                    certNo = response.resultObject.certNo;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Example: " 00123x " trims to "00123x", six characters. Upper-cased, it matches a certNo
        // ending in "00123X". An input of five or seven characters fails before any comparison.
        String input = etIdCard.getText().toString().trim();
        if (input.length() != 6 || TextUtils.isEmpty(certNo) || !certNo.toUpperCase().endsWith(input.toUpperCase())) {
            alert(getString(R.string.wifipay_validator_error));
            return;
        }
        new SPSetPasswordService().startSetPassWordInner(this, new SPSetPasswordService.SPISetPassWordResultCallback() {
            @Override
            public void onSuccess(Object object) {
                // RESULT_OK is set only here, so a caller sees it only after the password is
                // really set.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(SPError error) {
            }
        });
    }
}
