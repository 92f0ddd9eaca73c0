/*
 * Sends the user to the deposit, withdraw or transfer input screen, picked by the launching
 * intent's action. Each case sets a matching title and adds one fragment, passing on the intent's
 * extras unchanged. When a child screen returns the deposit or withdraw result code, this activity
 * finishes, so the user does not land back on the empty host.
 */
package com.velvilor.wallet.charge_transfer_withdraw.ui;

import android.content.Intent;
import android.os.Bundle;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;
import com.velvilor.wallet.home.bean.SPActionType;
import com.velvilor.wallet.home.config.SPBizMainConstants;

/**
 * 处理提现、充值、转账 进入界面的跳转
 */
public class SPCztBusinessActivity extends SPBaseActivity {


    private String action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An action that matches none of the three cases leaves the activity with no fragment
        // added and no title set here.
        action = getIntent().getAction();
        if (SPActionType.DEPOSIT.getAction().equals(action)) { //进入充值页面
            setTitleContent(getResources().getString(R.string.wifipay_deposit_amount_title));
            // Deposit uses its own container id, while withdraw uses the default container; the
            // extras reach the fragment as its arguments.
            addFragment(R.id.wifipay_fragment_deposit, SPDepositInputFragment.class, getIntent().getExtras());
        } else if (SPActionType.WITHDRAW.getAction().equals(action)) { //进入提现页面
            setTitleContent(getResources().getString(R.string.wifipay_withdraw_amount_title));
            addFragment(R.id.wifipay_fragment_default, SPWithdrawInputFragment.class, getIntent().getExtras());

        } else if (SPActionType.TRANSFER.getAction().equals(action)) { //进入转账页面
            setTitleContent(getResources().getString(R.string.wifipay_select_the_payee));
            addFragment(R.id.wifipay_fragment_contacts_number, SPTransferInputNumberFragment.class, getIntent().getExtras());
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, including a cancelled child, keeps this activity open.
        if (SPBizMainConstants.DEPOSIT_RESULT_CODE == resultCode || SPBizMainConstants.WITHDRAW_RESULT_CODE == resultCode) {
            finish();
        }
    }
}
