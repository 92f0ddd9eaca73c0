/*
 * Presenter for deposits. It owns an SPDepositModelImpl, passes itself as the model's listener,
 * and relays the model's asynchronous result to an SPDepositView. Each request runs showProgress,
 * then the model call, then on either outcome the view's result method followed by
 * dismissProgress.
 */
package com.velvilor.wallet.charge_transfer_withdraw.presenter;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.iface.SPDepositListener;
import com.velvilor.wallet.charge_transfer_withdraw.model.SPDepositModel;
import com.velvilor.wallet.charge_transfer_withdraw.model.SPDepositModelImpl;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPDepositOrderCreateResp;
import com.velvilor.wallet.charge_transfer_withdraw.view.SPDepositView;

public class SPDepositPresenterImpl implements SPDepositPresenter,SPDepositListener{
    /**
     * Nulled by onDestroy, so a response arriving after the view is gone is ignored.
     */
    private SPDepositView depositView;
    private SPDepositModel depositModel;

    public SPDepositPresenterImpl(SPDepositView depositView) {
        this.depositView = depositView;
        depositModel = new SPDepositModelImpl();
    }

    @Override
    public void onCreatePresenter(SPDepositTransferWithdrawParams params) {
        if (depositView != null) {
            depositView.showProgress();
        }
        // The model call still runs when no view is attached; only the progress display is
        // skipped.
        depositModel.doDeposit(params,this);
    }

    @Override
    public void onDestroy() {
        depositView = null;
    }

    @Override
    public void onDepositSuccess(SPDepositTransferWithdrawParams params,SPDepositOrderCreateResp result) {
        if (depositView!=null) {
            depositView.onDepositSuccess(params,result);
            depositView.dismissProgress();
        }
    }

    @Override
    public void onDepositError(SPError error) {
        // Only errors the model passes on arrive here; codes in the general network error list are
        // not forwarded by the model.
        if (depositView!=null) {
            depositView.onDepositError(error);
            depositView.dismissProgress();
        }
    }


}
