/*
 * Confirms a withdrawal identified by a pre-withdraw id plus the payment password, and hands the
 * confirmation or error to an SPWithdrawListener asynchronously.
 */
package com.velvilor.wallet.charge_transfer_withdraw.model;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.wallet.bizbase.net.SPNetHelper;
import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.iface.SPWithdrawListener;
import com.velvilor.wallet.charge_transfer_withdraw.request.SPWithdrawOderCreateReq;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPWithdrawConfirmResp;
import com.velvilor.wallet.framework.utils.SPUtil;

public class SPWithdrawModelImpl implements SPWithdrawModel {
    @Override
    public void doWithdraw(final SPDepositTransferWithdrawParams params, final SPWithdrawListener listener) {
        SPWithdrawOderCreateReq req = new SPWithdrawOderCreateReq();
        req.addHeader("bindCardSource",SPUtil.getSource("WITHDRAW"));
        // No amount or agreement number is sent here; only the preWithdrawId read from params
        // identifies the order. The pre-withdraw model in this package sends amount and
        // agreementNo instead.
        req.addParam("preWithdrawId",params.getPreWithdrawId());
        req.addParam("payPwd",params.getPayPwd());
        req.buildNetCall().sendAsync(new SPGenericNetCallback<SPWithdrawConfirmResp>() {
            @Override
            public void onSuccess(SPWithdrawConfirmResp result, Object tag) {
                listener.onWithdrawSuccess(params,result);
            }

            @Override
            public boolean onFail(SPError error, Object tag) {
                // General network error codes return false and skip the listener. Any other code
                // is passed to onWithdrawError and returns true.
                if (SPNetHelper.getGeneralNetErrorCodeList().contains(error.getCode())) {
                    return false;
                } else {
                    listener.onWithdrawError(error);
                    return true;
                }
            }
        });
    }
}
