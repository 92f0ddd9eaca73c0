/*
 * Runnable that tells the SPNetMonitorCenter singleton the request named by reqNameIdentity
 * succeeded with this result object. It only feeds the monitor and calls no request callback.
 */
package com.velvilor.wallet.bizbase.net.okhttp;

import com.velvilor.core.net.manager.SPNetMonitorCenter;

class SPOkHttpUtilsMonitorSuccessNotifier implements Runnable {
    final SPOkHttpUtils utils;
    final Object object;
    final String reqNameIdentity;

    SPOkHttpUtilsMonitorSuccessNotifier(SPOkHttpUtils utils, Object object, String reqNameIdentity) {
        this.utils = utils;
        this.object = object;
        this.reqNameIdentity = reqNameIdentity;
    }

    @Override
    public void run() {
        SPNetMonitorCenter.getInstance().notifyRequestSuccess(reqNameIdentity, object);
    }
}
