package com.velvilor.wallet.bizbase.net.okhttp;

import com.velvilor.core.net.manager.SPNetMonitorCenter;

/**
 * Runnable carrying a result object keyed by request name.
 */
class SPOkHttpUtils$6 implements Runnable {
    final SPOkHttpUtils this$0;
    final Object val$object;
    final String val$reqNameIdentity;

    SPOkHttpUtils$6(SPOkHttpUtils utils, Object object, String reqNameIdentity) {
        this$0 = utils;
        val$object = object;
        val$reqNameIdentity = reqNameIdentity;
    }

    @Override
    public void run() {
        SPNetMonitorCenter.getInstance().notifyRequestSuccess(val$reqNameIdentity, val$object);
    }
}
