/*
 * Supplies an application hook whose onCreate does nothing.
 */
package com.dorbevan.android.yunpay;

import android.app.Application;

import io.dcloud.weex.AppHookProxy;

public class YunPay_AppProxy implements AppHookProxy {

    @Override
    public void onCreate(Application application) {

    }
}
