/*
 * Reads the result parameters from the intent and shows the amount and the card or payee. On the
 * done button or on back it picks a result code from the title and finishes.
 */
package com.velvilor.wallet.charge_transfer_withdraw.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.bean.SPPayResultParams;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;
import com.velvilor.wallet.home.config.SPBizMainConstants;

/**
 * Result page of a deposit, transfer or withdraw ("payParams"). Leaving it closes the flow behind it:
 * result 50001 after a deposit, 50003 after a withdraw, 50002 after a transfer.
 */
public class SPMoneySuccessActivity extends SPBaseActivity implements View.OnClickListener {
    private SPPayResultParams mParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_money_success);
        // The starting intent must carry this extra, because every later step reads mParams.
        mParams = (SPPayResultParams) getIntent().getSerializableExtra("payParams");
        setTitleContent(mParams.getGoodsInfo());
        ((TextView) findViewById(R.id.wifipay_money_success_amount)).setText(String.format("¥%s", mParams.getmOrderAmountOld()));
        TextView cardView = (TextView) findViewById(R.id.wifipay_money_success_card);
        // A bank name wins and is shown with the card number after a space when one exists, e.g.
        // bank name B and card 1234 give "B 1234". Without a bank name the payee name is shown,
        // and with neither the view keeps its layout text.
        if (!TextUtils.isEmpty(mParams.getBankName())) {
            cardView.setText(mParams.getBankName() + (TextUtils.isEmpty(mParams.getCardNo()) ? "" : " " + mParams.getCardNo()));
        } else if (!TextUtils.isEmpty(mParams.payeeName)) {
            cardView.setText(mParams.payeeName);
        }
        findViewById(R.id.wifipay_money_success_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        close();
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        // The title alone picks the code; any title other than the two checked, null included,
        // gives the transfer code.
        if ("充值".equals(mParams.getGoodsInfo())) {
            setResult(SPBizMainConstants.DEPOSIT_RESULT_CODE);
        } else if ("提现".equals(mParams.getGoodsInfo())) {
            setResult(SPBizMainConstants.WITHDRAW_RESULT_CODE);
        } else {
            setResult(SPBizMainConstants.TRANSFER_RESULT_CODE);
        }
        finish();
    }
}
