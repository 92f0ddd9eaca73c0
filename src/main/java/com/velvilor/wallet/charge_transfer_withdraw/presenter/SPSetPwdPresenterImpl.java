/*
 * Starts the model's password setting with the activity and the binding response, and receives the
 * model's outcome as its listener. Success goes on to the view together with the binding response
 * and the password; the view is held only until onDestroy.
 */
package com.velvilor.wallet.charge_transfer_withdraw.presenter;

import android.app.Activity;

import com.velvilor.wallet.bindcard.bean.BindCardResponse;
import com.velvilor.wallet.charge_transfer_withdraw.iface.SPSetPwdListener;
import com.velvilor.wallet.charge_transfer_withdraw.model.SPSetPwdModel;
import com.velvilor.wallet.charge_transfer_withdraw.model.SPSetPwdModelImpl;
import com.velvilor.wallet.charge_transfer_withdraw.view.SPQueryInfoView;

/**
 * Links the set-password model to the view. The view is dropped in onDestroy, so later results are ignored.
 */
public class SPSetPwdPresenterImpl implements SPSetPwdPresenter, SPSetPwdListener {
    private SPQueryInfoView view;
    /**
     * Built in the constructor, so each presenter owns its own model.
     */
    private SPSetPwdModel setPwdModel;

    public SPSetPwdPresenterImpl(SPQueryInfoView view) {
        this.view = view;
        setPwdModel = new SPSetPwdModelImpl();
    }

    @Override
    public void onCreatePresenter(Activity activity, BindCardResponse response) {
        // The model reports back through this object's onSuccess and onError.
        setPwdModel.setPwd(activity, response, this);
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    @Override
    public void onSuccess(Object result, BindCardResponse response, String pwd) {
        if (view != null) {
            view.onSetPwdSuccess(result, response, pwd);
        }
    }

    @Override
    public void onError() {
    }
}
