/*
 * Fetches payment-tool info for a home action. It maps the action to a bizCode, sends a query
 * request and hands a usable response to an SPQueryInfoListener.
 */
package com.velvilor.wallet.charge_transfer_withdraw.model;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.wallet.bizbase.request.SPQueryInfoV3Req;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.charge_transfer_withdraw.iface.SPQueryInfoListener;
import com.velvilor.wallet.home.bean.SPActionType;

public class SPQueryInfoModelImpl implements SPQueryInfoModel {
    @Override
    public void queryInfo(String homeAction, final SPQueryInfoListener listener) {
        // Example mapping: a homeAction equal to SPActionType.WITHDRAW.getAction() gives
        // "withdraw". A value matching none of the three actions gives "DEFAULT_PAY".
        String bizCode = null;
        if (SPActionType.DEPOSIT.getAction().equals(homeAction)) {
            bizCode = "deposit";
        } else if (SPActionType.WITHDRAW.getAction().equals(homeAction)) {
            bizCode = "withdraw";
        } else if (SPActionType.TRANSFER.getAction().equals(homeAction)) {
            bizCode = "transfer";
        } else {
            bizCode = "DEFAULT_PAY";
        }
        SPQueryInfoV3Req spQueryInfoV3Req = new SPQueryInfoV3Req();
        // isNeedPaymentTool is always "Y" and merchantNo is fixed at "10000", whatever the action.
        spQueryInfoV3Req.addParam("isNeedPaymentTool", "Y");
        spQueryInfoV3Req.addParam("bizCode", bizCode);
        spQueryInfoV3Req.addParam("merchantNo","10000");

        spQueryInfoV3Req.buildNetCall().sendAsync(new SPGenericNetCallback<SPHomeCztInfoResp>() {
            @Override
            public void onSuccess(SPHomeCztInfoResp result, Object tag) {
                // Success is forwarded only when both resultObject and its paymentTool are
                // non-null. Otherwise neither listener method is called for this response.
                if (result.resultObject != null && result.resultObject.paymentTool != null) {
                    listener.onQueryInfoSuccess(result);
                }
            }

            @Override
            public boolean onFail(SPError error, Object tag) {
                // Every failure reaches the listener, whether or not it is a general network
                // error. The listener receives no error detail, and the callback returns false.
                listener.onQueryInfoError();
                return false;
            }
        });
    }
}
