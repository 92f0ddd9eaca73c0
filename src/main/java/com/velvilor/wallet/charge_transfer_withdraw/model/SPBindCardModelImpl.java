package com.velvilor.wallet.charge_transfer_withdraw.model;

import android.app.Activity;

import com.velvilor.wallet.api.SPBindCardParam;
import com.velvilor.wallet.api.SPWalletInterface;
import com.velvilor.wallet.bindcard.bean.BindCardResponse;
import com.velvilor.wallet.bizbase.bean.SPCashierType;
import com.velvilor.wallet.bizbase.helper.SPUniqueBizServiceHelper;
import com.velvilor.wallet.charge_transfer_withdraw.iface.SPBindCardListener;

import java.util.Map;

/**
 * Binds a new card for a deposit, transfer or withdraw. The verify type ("bindcard_need_verify" or
 * "bindcard_no_verify") comes back with the result, so the screen knows which step follows.
 */
public class SPBindCardModelImpl implements SPBindCardModel {

    @Override
    public void bindCard(Activity activity, String payChannelType, final String verifyType, final SPBindCardListener listener) {
        SPBindCardParam params = new SPBindCardParam();
        params.setBindcardVerify(verifyType);
        params.setBizCode(payChannelType);
        // Any other payChannelType still goes on as the biz code, but with no bind-card scene.
        if ("deposit".equals(payChannelType)) {
            params.setBindCardScene(SPCashierType.DEPOSIT.getType());
        } else if ("withdraw".equals(payChannelType)) {
            params.setBindCardScene(SPCashierType.WITHDRAW.getType());
        } else if ("transfer".equals(payChannelType)) {
            params.setBindCardScene(SPCashierType.TRANSFER.getType());
        }
        // The callback's values must hold a BindCardResponse under "KEY_CALLBACK_DATA"; any other
        // type counts as a failure.
        SPUniqueBizServiceHelper.startBindCardProcess(activity, params, new SPWalletInterface.SPIGenericResultCallback() {
            @Override
            public void onResponse(int code, String msg, Map<String, Object> values) {
                // Only a bound card goes on; a cancel or an error leaves the screen as it is.
                if (code == 0 && values != null && values.get("KEY_CALLBACK_DATA") instanceof BindCardResponse) {
                    listener.onSuccess((BindCardResponse) values.get("KEY_CALLBACK_DATA"), verifyType);
                }
            }
        }, false);
    }
}
