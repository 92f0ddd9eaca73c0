/*
 * Presenter for the withdrawal confirmation. It owns an SPWithdrawModelImpl, registers itself as
 * its listener, and relays the result to an SPWithdrawView. Each request shows progress, runs the
 * model call, and on success or error calls the matching view method before dismissing progress.
 */
package com.velvilor.wallet.charge_transfer_withdraw.presenter;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.iface.SPWithdrawListener;
import com.velvilor.wallet.charge_transfer_withdraw.model.SPWithdrawModel;
import com.velvilor.wallet.charge_transfer_withdraw.model.SPWithdrawModelImpl;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPWithdrawConfirmResp;
import com.velvilor.wallet.charge_transfer_withdraw.view.SPWithdrawView;

public class SPWithdrawPresenterImpl implements SPWithdrawPresenter,SPWithdrawListener{
    /**
     * Set to null in onDestroy. Each callback checks it, so a late response after destroy reaches
     * no view.
     */
    private SPWithdrawView withdrawView;
    private SPWithdrawModel withdrawModel;

    public SPWithdrawPresenterImpl(SPWithdrawView withdrawView) {
        this.withdrawView = withdrawView;
        withdrawModel = new SPWithdrawModelImpl();
    }

    @Override
    public void onCreatePresenter(SPDepositTransferWithdrawParams params) {
        if (withdrawView != null) {
            withdrawView.showProgress();
        }
        // The request is sent even when no view is attached; only showProgress is guarded by the
        // null check.
        withdrawModel.doWithdraw(params,this);
    }

    @Override
    public void onDestroy() {
        withdrawView = null;
    }

    @Override
    public void onWithdrawSuccess(SPDepositTransferWithdrawParams params,SPWithdrawConfirmResp result) {
        if (withdrawView!=null) {
            // The view receives the params and confirmation before progress is dismissed.
            withdrawView.onWithdrawSuccess(params,result);
            withdrawView.dismissProgress();
        }
    }

    @Override
    public void onWithdrawError(SPError error) {
        if (withdrawView!=null) {
            // Only errors outside the general network error list get here, because the model
            // filters those codes out.
            withdrawView.onWithdrawError(error);
            withdrawView.dismissProgress();
        }
    }

}
