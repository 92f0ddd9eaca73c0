/*
 * Shows the wallet balance: the stored value at once, then the server's value each time the screen
 * starts. A non-empty server balance overwrites the stored one and the text. Taps on deposit or
 * withdraw start the matching action inside this app.
 */
package com.velvilor.wallet.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.core.other.SPContextProvider;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.request.SPQueryInfoV3Req;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.bizbase.store.SPStoreFactory;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;
import com.velvilor.wallet.home.bean.SPActionType;
import com.velvilor.wallet.home.config.SPBizMainConstants;

/**
 * 零钱: the wallet balance, with deposit and withdraw. Shows the stored balance at once and the
 * one the server answers when it comes.
 */
public class SPRemainActivity extends SPBaseActivity implements View.OnClickListener {

    private TextView tvBalance;

    public static Intent getActivityIntent() {
        return new Intent(SPContextProvider.getInstance().getApplication(), SPRemainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_remain);
        setTitleContent(getString(R.string.wifipay_remain_title));
        tvBalance = findViewById(R.id.wifipay_remain_balance);
        findViewById(R.id.wifipay_remain_deposit).setOnClickListener(this);
        findViewById(R.id.wifipay_remain_withdraw).setOnClickListener(this);
        // Shows the last stored balance straight away, before any request; with nothing stored,
        // the placeholder text appears.
        showBalance(SPStoreFactory.createPersonalStore().get(SPBizMainConstants.SP_BALANCE_KEY));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The query runs on every start, so coming back from deposit or withdraw fetches a fresh
        // balance.
        queryBalance();
    }

    private void queryBalance() {
        SPQueryInfoV3Req req = new SPQueryInfoV3Req();
        req.addParam("isNeedPaymentTool", "N");
        req.addParam("bizCode", SPBizMainConstants.BIZCODE_DEFAULT_PAY);
        req.addParam("merchantNo", "10000");
        req.buildNetCall().sendAsync(new SPGenericNetCallback<SPHomeCztInfoResp>() {
            @Override
            public void onSuccess(SPHomeCztInfoResp response, Object extra) {
                // An empty or missing balance leaves both the stored value and the shown text as
                // they were.
                if (response.resultObject != null && !TextUtils.isEmpty(response.resultObject.availableBalance)) {
                    // Stored so that the next opening of the screen can show this value before its
                    // own query returns.
                    SPStoreFactory.createPersonalStore().set(SPBizMainConstants.SP_BALANCE_KEY, response.resultObject.availableBalance);
                    showBalance(response.resultObject.availableBalance);
                }
            }

            @Override
            public boolean onFail(SPError error, Object extra) {
                // On failure the earlier balance stays on screen, and only a toast tells of the
                // error.
                toast(error.getMessage());
                return true;
            }
        });
    }

    private void showBalance(String balance) {
        // An empty balance shows the placeholder string; otherwise it is prefixed with the
        // currency sign, e.g. "12.50" becomes "¥ 12.50".
        tvBalance.setText(TextUtils.isEmpty(balance) ? getString(R.string.wifipay_home_header_content_price) : "\u00a5 " + balance);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not on the deposit view is taken as withdraw.
        String action = v.getId() == R.id.wifipay_remain_deposit ? SPActionType.DEPOSIT.getAction() : SPActionType.WITHDRAW.getAction();
        Intent intent = new Intent(action);
        // Setting the package keeps this action intent from resolving to components of other apps.
        intent.setPackage(getPackageName());
        startActivity(intent);
    }
}
