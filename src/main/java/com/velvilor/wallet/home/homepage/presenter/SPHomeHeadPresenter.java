/*
 * Requests the home page header data and forwards it to the attached header view. An
 * SPHomeHeadModel built from childMode does the fetching. onPresenter gives it a listener whose
 * completed and onError callbacks call the view's bindingData and onError.
 */
package com.velvilor.wallet.home.homepage.presenter;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.home.base.SPBasePresenter;
import com.velvilor.wallet.home.homepage.model.SPHomeHeadModel;
import com.velvilor.wallet.home.homepage.ui.SPHomeHeadView;
import com.velvilor.wallet.home.homepage.view.SPContract;

/**
 * @Description :  首页头部 present
 */
public class SPHomeHeadPresenter extends SPBasePresenter<SPHomeHeadView> implements SPContract.Presenter {

    SPContract.Model model;

    private int childMode;

    public SPHomeHeadPresenter(int childMode) {
        model = new SPHomeHeadModel(childMode);
        this.childMode = childMode;
    }

    @Override
    public void onPresenter() {
        //  获得数据
        model.buildModel(new SPContract.Model.ModelListener() {

            // Nothing is delivered when iView is null or no longer holds a view, since the
            // response can arrive after the view is gone.
            @Override
            public void completed(SPBaseNetResponse response) {
                // 绑定数据   即回调
                if (null != iView && iView.get() != null) {
                    iView.get().bindingData(response);
                }
            }

            @Override
            public void onError(SPError e) {
                if (null != iView && iView.get() != null) {
                    iView.get().onError(e);
                }
            }
        });
    }

}
