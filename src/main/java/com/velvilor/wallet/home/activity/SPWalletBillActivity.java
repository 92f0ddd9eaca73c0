/*
 * Fetches the bill list once, when the screen is created. Each bill becomes one text line in a
 * simple list. A loading state covers the request and ends in both callbacks. The empty view shows
 * whenever no lines result, whether because of an empty list or a missing result.
 */
package com.velvilor.wallet.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.core.other.SPContextProvider;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;
import com.velvilor.wallet.home.config.SPBizMainConstants;
import com.velvilor.wallet.home.request.SPWalletBillReq;
import com.velvilor.wallet.home.response.SPWalletBillResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单: the wallet's bills as the server answers them, one line each: title, signed amount
 * (+ income, - expense) and time.
 */
public class SPWalletBillActivity extends SPBaseActivity {

    private ListView lvBill;
    private TextView tvEmpty;

    public static Intent getActivityIntent() {
        return new Intent(SPContextProvider.getInstance().getApplication(), SPWalletBillActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_wallet_bill);
        setTitleContent(getString(R.string.wifipay_bill_title));
        lvBill = findViewById(R.id.wifipay_bill_list);
        tvEmpty = findViewById(R.id.wifipay_bill_empty);
        // Runs only in onCreate, so the list does not refresh when the screen is returned to.
        queryBill();
    }

    private void queryBill() {
        // Loading is hidden again in both onSuccess and onFail, so every path clears it.
        showLoading();
        new SPWalletBillReq().buildNetCall().sendAsync(new SPGenericNetCallback<SPWalletBillResp>() {
            @Override
            public void onSuccess(SPWalletBillResp response, Object extra) {
                hideLoading();
                List<String> lines = new ArrayList<>();
                // A null result or null list leaves lines empty, which shows the empty view below.
                if (response.resultObject != null && response.resultObject.list != null) {
                    for (SPWalletBillResp.Bill bill : response.resultObject.list) {
                        // Any direction other than the income value is shown as an expense with
                        // "-".
                        String sign = bill.direction == SPBizMainConstants.WALLET_BILL_DIRECTION_INCOME ? "+" : "-";
                        // For example, an income bill titled "充值" of "10.00" reads "充值  +10.00  "
                        // followed by its creation time.
                        lines.add(bill.title + "  " + sign + bill.amount + "  " + bill.createTime);
                    }
                }
                // A new adapter is built for each response, replacing whatever was listed before.
                lvBill.setAdapter(new ArrayAdapter<>(SPWalletBillActivity.this, android.R.layout.simple_list_item_1, lines));
                tvEmpty.setVisibility(lines.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public boolean onFail(SPError error, Object extra) {
                hideLoading();
                toast(error.getMessage());
                return true;
            }
        });
    }
}
