/*
 * Presenter for the payment-info query. It owns an SPQueryInfoModelImpl, acts as its listener, and
 * passes results to an SPQueryInfoView. The flow is showProgress, the model query for the given
 * action, then either onQueryInfoSuccess or onQueryInfoError on the view followed by
 * dismissProgress.
 */
package com.velvilor.wallet.charge_transfer_withdraw.presenter;

import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.charge_transfer_withdraw.iface.SPQueryInfoListener;
import com.velvilor.wallet.charge_transfer_withdraw.model.SPQueryInfoModel;
import com.velvilor.wallet.charge_transfer_withdraw.model.SPQueryInfoModelImpl;
import com.velvilor.wallet.charge_transfer_withdraw.view.SPQueryInfoView;

public class SPQueryInfoPresenterImpl implements SPQueryInfoPresenter,SPQueryInfoListener{
    /**
     * Cleared by onDestroy. Callbacks check it for null, so nothing reaches a destroyed view.
     */
    private SPQueryInfoView cztView;
    private SPQueryInfoModel cztModel;

    public SPQueryInfoPresenterImpl(SPQueryInfoView cztView) {
        this.cztView = cztView;
        cztModel = new SPQueryInfoModelImpl();
    }

    @Override
    public void onCreatePresenter(String action) {
        if (cztView != null) {
            cztView.showProgress();
        }
        // The action string decides the bizCode the model sends.
        cztModel.queryInfo(action,this);
    }

    @Override
    public void onDestroy() {
        cztView = null;
    }

    @Override
    public void onQueryInfoSuccess(SPHomeCztInfoResp result) {
        if(cztView != null){
            cztView.onQueryInfoSuccess(result);
            cztView.dismissProgress();
        }
    }

    @Override
    public void onQueryInfoError() {
        if (cztView!=null) {
            // The view gets no error detail, since the model reports failures without one.
            cztView.onQueryInfoError();
            cztView.dismissProgress();
        }
    }


}
