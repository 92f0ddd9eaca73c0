package com.velvilor.wallet.bizbase.net.okhttp;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.core.net.manager.SPNetMonitorCenter;

/**
 * Runnable carrying an SPError keyed by request name rather than by call.
 */
class SPOkHttpUtils$4 implements Runnable {
    final SPOkHttpUtils this$0;
    final SPError val$e;
    final String val$reqNameIdentity;

    SPOkHttpUtils$4(SPOkHttpUtils utils, SPError error, String reqNameIdentity) {
        this$0 = utils;
        val$e = error;
        val$reqNameIdentity = reqNameIdentity;
    }

    @Override
    public void run() {
        SPNetMonitorCenter.getInstance().notifyRequestFail(val$reqNameIdentity, val$e);
    }
}
