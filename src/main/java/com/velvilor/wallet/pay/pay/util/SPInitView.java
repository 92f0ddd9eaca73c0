package com.velvilor.wallet.pay.pay.util;

/**
 * The set-up steps of a screen or view: init runs initView, initData and initListener.
 */
public interface SPInitView {

    /**
     * The three steps are expected to run from here in the order shown.
     */
    void init();

    void initView();

    void initData();

    void initListener();
}
