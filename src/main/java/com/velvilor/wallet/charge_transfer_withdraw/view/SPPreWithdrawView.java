/*
 * Callbacks for the pre-withdraw step: progress around the request, then success with the
 * parameters and the pre-withdraw response, or the error.
 */
package com.velvilor.wallet.charge_transfer_withdraw.view;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPPreWithdrawResp;

public interface SPPreWithdrawView {
    void showProgress();

    void dismissProgress();

    void onPreWithdrawSuccess(SPDepositTransferWithdrawParams params, SPPreWithdrawResp result);

    void onPreWithdrawError(SPError error);
}
