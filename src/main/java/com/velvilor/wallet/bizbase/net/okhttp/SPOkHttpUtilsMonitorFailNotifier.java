/*
 * Runnable that tells the SPNetMonitorCenter singleton the request named by reqNameIdentity failed
 * with this error. It only feeds the monitor and calls no request callback.
 */
package com.velvilor.wallet.bizbase.net.okhttp;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.manager.SPNetMonitorCenter;

class SPOkHttpUtilsMonitorFailNotifier implements Runnable {
    final SPOkHttpUtils utils;
    final SPError e;
    final String reqNameIdentity;

    SPOkHttpUtilsMonitorFailNotifier(SPOkHttpUtils utils, SPError error, String reqNameIdentity) {
        this.utils = utils;
        e = error;
        this.reqNameIdentity = reqNameIdentity;
    }

    @Override
    public void run() {
        SPNetMonitorCenter.getInstance().notifyRequestFail(reqNameIdentity, e);
    }
}
