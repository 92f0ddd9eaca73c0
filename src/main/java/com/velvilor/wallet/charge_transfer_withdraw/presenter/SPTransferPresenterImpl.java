/*
 * Presenter for transfers. It creates an SPTransferModelImpl, passes itself as the listener, and
 * forwards the confirmation or error to an SPTransferView. Each request shows progress, runs the
 * model call, then calls the matching view method and dismisses progress once either outcome
 * arrives.
 */
package com.velvilor.wallet.charge_transfer_withdraw.presenter;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.iface.SPTransferListener;
import com.velvilor.wallet.charge_transfer_withdraw.model.SPTransferModel;
import com.velvilor.wallet.charge_transfer_withdraw.model.SPTransferModelImpl;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPTransConfirm3Resp;
import com.velvilor.wallet.charge_transfer_withdraw.view.SPTransferView;

public class SPTransferPresenterImpl implements SPTransferPresenter,SPTransferListener{
    /**
     * Nulled by onDestroy. Every callback tests it, so results that arrive after destroy are
     * dropped.
     */
    private SPTransferView transferView;
    private SPTransferModel transferModel;

    public SPTransferPresenterImpl(SPTransferView transferView) {
        this.transferView = transferView;
        transferModel = new SPTransferModelImpl();
    }

    @Override
    public void onCreatePresenter(SPDepositTransferWithdrawParams params) {
        if (transferView != null) {
            transferView.showProgress();
        }
        // The transfer is sent even with no view attached; the null check only guards
        // showProgress.
        transferModel.doTransfer(params,this);
    }

    @Override
    public void onDestroy() {
        transferView = null;
    }

    @Override
    public void onTransferSuccess(SPDepositTransferWithdrawParams params,SPTransConfirm3Resp result) {
        if (transferView!=null) {
            // The view receives the params and response before the progress display is removed.
            transferView.onTransferSuccess(params,result);
            transferView.dismissProgress();
        }
    }

    @Override
    public void onTransferError(SPError error) {
        if (transferView!=null) {
            // Only errors whose codes are not in the general network error list reach this method.
            transferView.onTransferError(error);
            transferView.dismissProgress();
        }
    }

}
