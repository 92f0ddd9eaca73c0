/*
 * Sends a deposit order request built from the caller's parameters and reports the outcome to an
 * SPDepositListener. The call is asynchronous, so doDeposit returns at once. The listener is
 * called later from the network callback with either the original params plus the created order
 * response, or the error.
 */
package com.velvilor.wallet.charge_transfer_withdraw.model;

import android.text.TextUtils;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.wallet.bizbase.net.SPNetHelper;
import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.iface.SPDepositListener;
import com.velvilor.wallet.charge_transfer_withdraw.request.SPDepositPayReq;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPDepositOrderCreateResp;
import com.velvilor.wallet.framework.utils.SPUtil;

public class SPDepositModelImpl implements SPDepositModel {

    @Override
    public void doDeposit(final SPDepositTransferWithdrawParams params,final SPDepositListener listener) {
        SPDepositPayReq req = new SPDepositPayReq();
        req.addHeader("bindCardSource",SPUtil.getSource("DEPOSIT"));
        // Amount and payment password are passed through as given. The bindCardSource header value
        // comes from SPUtil.getSource with the tag "DEPOSIT".
        req.addParam("amount",params.getmAmount());
        req.addParam("payPwd",params.getPayPwd());
        // When the params agreementNo is empty (null or "") the pay card's agreementNo is used
        // instead, so getPayCard() must be non-null in that case.
        req.addParam("agreementNo",TextUtils.isEmpty(params.getAgreementNo())?params.getPayCard().agreementNo:params.getAgreementNo());

        req.buildNetCall().sendAsync(new SPGenericNetCallback<SPDepositOrderCreateResp>() {
            @Override
            public void onSuccess(SPDepositOrderCreateResp result, Object tag) {
                listener.onDepositSuccess(params,result);
            }

            @Override
            public boolean onFail(SPError error, Object tag) {
                // Codes in the general network error list are not passed to the listener, and the
                // callback returns false. Any other code reaches onDepositError and the callback
                // returns true.
                if (SPNetHelper.getGeneralNetErrorCodeList().contains(error.getCode())) {
                    return false;
                } else {
                    listener.onDepositError(error);
                    return true;
                }
            }
        });
    }
}
