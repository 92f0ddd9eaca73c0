/*
 * Sends a transfer confirmation to a payee and reports the confirmation response or the error to
 * an SPTransferListener. It sends the most fields of the models here: payee login name, amount,
 * agreement number, payment password, payment type, memo and arrival time type. All of them are
 * read from the shared params object.
 */
package com.velvilor.wallet.charge_transfer_withdraw.model;

import android.text.TextUtils;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.wallet.bizbase.net.SPNetHelper;
import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.iface.SPTransferListener;
import com.velvilor.wallet.charge_transfer_withdraw.request.SPTransConfirmReq;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPTransConfirm3Resp;
import com.velvilor.wallet.framework.utils.SPUtil;

public class SPTransferModelImpl implements SPTransferModel {

    @Override
    public void doTransfer(final SPDepositTransferWithdrawParams params,final SPTransferListener listener) {
        SPTransConfirmReq req = new SPTransConfirmReq();
        req.addHeader("bindCardSource", SPUtil.getSource("TRANSFER"));
        req.addParam("payeeLoginName", params.getPayeeLoginName());
        req.addParam("amount", params.getmAmount());
        // Fallback order: the params agreementNo if non-empty, else the pay card's if non-empty,
        // else "". Example: params null and card null sends "", so this value is never null.
        // getPayCard() must be non-null whenever the params agreementNo is empty.
        req.addParam("agreementNo", TextUtils.isEmpty(params.getAgreementNo())?TextUtils.isEmpty(params.getPayCard().agreementNo)?"":params.getPayCard().agreementNo:params.getAgreementNo());
        req.addParam("payPwd", params.getPayPwd());
        req.addParam("paymentType", params.getPaymentType());
        req.addParam("memo", params.getMemo());
        // The arriveTimeType parameter takes its value from getPaymentDate.
        req.addParam("arriveTimeType", params.getPaymentDate());

        req.buildNetCall().sendAsync(new SPGenericNetCallback<SPTransConfirm3Resp>() {
            @Override
            public void onSuccess(SPTransConfirm3Resp result, Object tag) {
                listener.onTransferSuccess(params,result);
            }

            @Override
            public boolean onFail(SPError error, Object tag) {
                // Codes in the general network error list return false without telling the
                // listener. Other codes reach onTransferError and return true.
                if (SPNetHelper.getGeneralNetErrorCodeList().contains(error.getCode())) {
                    return false;
                } else {
                    listener.onTransferError(error);
                    return true;
                }
            }
        });
    }
}
