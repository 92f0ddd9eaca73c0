/*
 * Requests creation of a pre-withdraw order from an agreement number and an amount, and delivers
 * the response or error to an SPPreWithdrawListener asynchronously. Unlike the deposit, transfer
 * and withdraw models in this package, it adds no bindCardSource header and sends no payment
 * password.
 */
package com.velvilor.wallet.charge_transfer_withdraw.model;

import android.text.TextUtils;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.wallet.bizbase.net.SPNetHelper;
import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.iface.SPPreWithdrawListener;
import com.velvilor.wallet.charge_transfer_withdraw.request.SPWithdrawPreOderCreateReq;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPPreWithdrawResp;

public class SPPreWithdrawModelImpl implements SPPreWithdrawModel {
    @Override
    public void doPreWithdraw(final SPDepositTransferWithdrawParams params, final SPPreWithdrawListener listener) {
        SPWithdrawPreOderCreateReq req = new SPWithdrawPreOderCreateReq();
        // Example: a params agreementNo of null or "" falls back to the pay card's agreementNo,
        // which needs getPayCard() to be non-null.
        req.addParam("agreementNo",TextUtils.isEmpty(params.getAgreementNo())?params.getPayCard().agreementNo:params.getAgreementNo());
        req.addParam("amount",params.getmAmount());
        req.buildNetCall().sendAsync(new SPGenericNetCallback<SPPreWithdrawResp>() {
            @Override
            public void onSuccess(SPPreWithdrawResp result, Object tag) {
                listener.onPreWithdrawSuccess(params,result);
            }

            @Override
            public boolean onFail(SPError error, Object tag) {
                // Codes in the general network error list never reach the listener and return
                // false. Other codes go to onPreWithdrawError and return true.
                if (SPNetHelper.getGeneralNetErrorCodeList().contains(error.getCode())) {
                    return false;
                } else {
                    listener.onPreWithdrawError(error);
                    return true;
                }
            }
        });
    }
}
