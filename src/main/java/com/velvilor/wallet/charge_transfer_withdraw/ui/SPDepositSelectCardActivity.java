package com.velvilor.wallet.charge_transfer_withdraw.ui;

import android.content.Intent;

import com.velvilor.wallet.bizbase.bean.SPPayCard;
import com.velvilor.wallet.pay.activity.SPSelectCardActivity;

/**
 * The card picker of the deposit and withdraw pages: the picked card goes back under "bankName".
 */
public class SPDepositSelectCardActivity extends SPSelectCardActivity {

    @Override
    protected void onCardSelected(SPPayCard card) {
        Intent data = new Intent();
        // The whole SPPayCard goes back, despite the "bankName" key.
        data.putExtra("bankName", card);
        // The caller must check for result code 2, not RESULT_OK.
        setResult(2, data);
        finish();
    }
}
