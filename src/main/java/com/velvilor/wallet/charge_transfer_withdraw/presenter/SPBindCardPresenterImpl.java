/*
 * Connects an SPQueryInfoView to the bind-card model. It shows progress, starts the bind, and on
 * success passes the response and verify type to the view before hiding progress. The presenter
 * registers itself as the model's listener, so the model calls back into onSuccess.
 */
package com.velvilor.wallet.charge_transfer_withdraw.presenter;

import android.app.Activity;

import com.velvilor.wallet.bindcard.bean.BindCardResponse;
import com.velvilor.wallet.charge_transfer_withdraw.iface.SPBindCardListener;
import com.velvilor.wallet.charge_transfer_withdraw.model.SPBindCardModel;
import com.velvilor.wallet.charge_transfer_withdraw.model.SPBindCardModelImpl;
import com.velvilor.wallet.charge_transfer_withdraw.view.SPQueryInfoView;

public class SPBindCardPresenterImpl implements SPBindCardPresenter,SPBindCardListener{
    /**
     * Cleared by onDestroy. Every view call checks for null, so callbacks that arrive after
     * destroy are dropped.
     */
    private SPQueryInfoView cztView;
    private SPBindCardModel bindCardModel;

    public SPBindCardPresenterImpl(SPQueryInfoView cztView) {
        this.cztView = cztView;
        bindCardModel = new SPBindCardModelImpl();
    }

    @Override
    public void onCreatePresenter(Activity activity, String payChannelType,String verifyType) {
        if (cztView != null) {
            cztView.showProgress();
        }
        // The bind still starts when no view is attached; only the progress display is skipped.
        bindCardModel.bindCard(activity,payChannelType,verifyType,this);
    }

    @Override
    public void onDestroy() {
        cztView = null;
    }

    @Override
    public void onSuccess(BindCardResponse response,String verifyType) {
        if(cztView != null){
            // The view receives the result before progress is dismissed.
            cztView.onBindCardSuccess(response,verifyType);
            cztView.dismissProgress();
        }
    }
}
