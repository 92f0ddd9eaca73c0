package com.velvilor.wallet.charge_transfer_withdraw.view;

import com.velvilor.wallet.bindcard.bean.BindCardResponse;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;

/**
 * A deposit, transfer or withdraw screen: the user's payment tools, real-name and password state, and the
 * card binding and password setting it may start first.
 */
public interface SPQueryInfoView {
    void showProgress();

    void dismissProgress();

    /**
     * Carries the queried payment tools and account state. The error callback gets no error detail
     * to show.
     */
    void onQueryInfoSuccess(SPHomeCztInfoResp response);

    void onQueryInfoError();

    void onRealName();

    void onNoRealName();

    void onNoPassword();

    void onBindCardSuccess(BindCardResponse response, String type);

    void onSetPwdSuccess(Object result, BindCardResponse response, String pwd);
}
