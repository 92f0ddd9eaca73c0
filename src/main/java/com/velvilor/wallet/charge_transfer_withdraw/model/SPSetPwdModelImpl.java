/*
 * Starts the set-password flow using the request number from a bind-card sign response, and
 * reports back through an SPSetPwdListener. On success the listener receives the service's result,
 * the same bind-card response, and the password held by the service.
 */
package com.velvilor.wallet.charge_transfer_withdraw.model;

import android.app.Activity;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.wallet.bindcard.bean.BindCardResponse;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;
import com.velvilor.wallet.charge_transfer_withdraw.iface.SPSetPwdListener;
import com.velvilor.wallet.pay.pay.service.SPSetPasswordService;

public class SPSetPwdModelImpl implements SPSetPwdModel {
    @Override
    public void setPwd(Activity activity,final BindCardResponse response,final SPSetPwdListener listener) {
        final SPSetPasswordService spSetPassWordService = new SPSetPasswordService();
        // Requires the response to hold a sign response whose resultObject is non-null.
        spSetPassWordService.setRequestNo(response.getBindCardDoSignResp().resultObject.setPayPwdRequestNo);
        // The activity must be an SPBaseActivity, or this cast throws ClassCastException.
        spSetPassWordService.startSetPassWordInner((SPBaseActivity) activity, new SPSetPasswordService.SPISetPassWordResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // The password is read from the service when success arrives, not when the flow
                // starts.
                listener.onSuccess(result,response,spSetPassWordService.getPassWord());
            }

            @Override
            public void onError(SPError error) {
                listener.onError();
            }
        });
    }
}
