package com.velvilor.wallet.bizbase.net.okhttp.interceptor;

import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.core.util.SPJsonUtil;
import com.velvilor.wallet.bizbase.response.SPGetTicketResp;

/**
 * Callback bound to one SPTicketInterceptor, which the constructor sets.
 */
class SPTicketInterceptorTicketCallback extends SPGenericNetCallback {
    final SPTicketInterceptor interceptor;

    SPTicketInterceptorTicketCallback(SPTicketInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * This is an overload, not an override. Calls made through SPGenericNetCallback reach
     * onSuccess(Object, Object) instead.
     */
    public void onSuccess(SPGetTicketResp response, Object respInfo) {
        interceptor.saveTicketResponse(response);
    }

    @Override
    public void onBefore(Object obj) {
        // The flag is set before the request and cleared in onAfter, which also runs after a
        // failure.
        interceptor.mIsTicketAsyncRequesting = true;
    }

    @Override
    public void onAfter(Object obj) {
        interceptor.mIsTicketAsyncRequesting = false;
    }

    @Override
    public void onSuccess(Object obj, Object respInfo) {
        // This cast matches the type that parseRawResponse below produces.
        onSuccess((SPGetTicketResp) obj, respInfo);
    }

    /**
     * The raw superclass names no response type to read the answer as, so it is read here.
     */
    @Override
    public Object parseRawResponse(Object rawResp) {
        return SPJsonUtil.fromJson((String) rawResp, SPGetTicketResp.class);
    }
}
