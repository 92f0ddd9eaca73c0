package com.velvilor.wallet.bizbase.net.okhttp.interceptor;

import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.wallet.bizbase.response.SPGetTicketResp;
import com.security.inner.nativecrypto.NativeBridge;

/**
 * Callback bound to one SPTicketInterceptor through this$0, which the constructor sets.
 */
class SPTicketInterceptor$1 extends SPGenericNetCallback {
    final SPTicketInterceptor this$0;

    SPTicketInterceptor$1(SPTicketInterceptor outer) {
        this.this$0 = outer;
    }

    /**
     * This is an overload, not an override. Calls made through SPGenericNetCallback reach
     * onSuccess(Object, Object) instead.
     */
    public void onSuccess(SPGetTicketResp response, Object respInfo) {
        NativeBridge.invokeVoid(518, this, response, respInfo);
    }

    @Override
    public void onBefore(Object obj) {
        NativeBridge.invokeVoid(517, this, obj);
    }

    @Override
    public void onAfter(Object obj) {
        NativeBridge.invokeVoid(516, this, obj);
    }

    @Override
    public void onSuccess(Object obj, Object respInfo) {
        NativeBridge.invokeVoid(519, this, obj, respInfo);
    }
}
