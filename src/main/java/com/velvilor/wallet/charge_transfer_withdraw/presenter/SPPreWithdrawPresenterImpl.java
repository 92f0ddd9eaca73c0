/*
 * Presenter for the pre-withdraw step. It creates its own SPPreWithdrawModelImpl, registers itself
 * as that model's listener, and relays the asynchronous result to an SPPreWithdrawView. A request
 * shows progress, starts the model call, and on success or error calls the matching view method
 * and then dismisses progress.
 */
package com.velvilor.wallet.charge_transfer_withdraw.presenter;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.iface.SPPreWithdrawListener;
import com.velvilor.wallet.charge_transfer_withdraw.model.SPPreWithdrawModel;
import com.velvilor.wallet.charge_transfer_withdraw.model.SPPreWithdrawModelImpl;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPPreWithdrawResp;
import com.velvilor.wallet.charge_transfer_withdraw.view.SPPreWithdrawView;

public class SPPreWithdrawPresenterImpl implements SPPreWithdrawPresenter,SPPreWithdrawListener{
    /**
     * Set to null by onDestroy. Each callback checks it first, so late responses after destroy
     * touch no view.
     */
    private SPPreWithdrawView preWithdrawView;
    private SPPreWithdrawModel preWithdrawModel;

    public SPPreWithdrawPresenterImpl(SPPreWithdrawView preWithdrawView) {
        this.preWithdrawView = preWithdrawView;
        preWithdrawModel = new SPPreWithdrawModelImpl();
    }

    @Override
    public void onCreatePresenter(SPDepositTransferWithdrawParams params) {
        if (preWithdrawView != null) {
            preWithdrawView.showProgress();
        }
        // Runs even with no view attached; the null check only guards showProgress.
        preWithdrawModel.doPreWithdraw(params,this);
    }

    @Override
    public void onDestroy() {
        preWithdrawView = null;
    }

    @Override
    public void onPreWithdrawSuccess(SPDepositTransferWithdrawParams params,SPPreWithdrawResp result) {
        if (preWithdrawView!=null) {
            // The view is told the result, with the original params, before progress is hidden.
            preWithdrawView.onPreWithdrawSuccess(params,result);
            preWithdrawView.dismissProgress();
        }
    }

    @Override
    public void onPreWithdrawError(SPError error) {
        // Only errors outside the general network error list arrive here, because the model keeps
        // those codes from the listener.
        if (preWithdrawView!=null) {
            preWithdrawView.onPreWithdrawError(error);
            preWithdrawView.dismissProgress();
        }
    }

}
