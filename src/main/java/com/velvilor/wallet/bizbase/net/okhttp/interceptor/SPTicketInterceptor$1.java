package com.velvilor.wallet.bizbase.net.okhttp.interceptor;

import com.velvilor.core.net.SPGenericNetCallback;
import com.velvilor.wallet.bizbase.response.SPGetTicketResp;

/**
 * Callback bound to one SPTicketInterceptor through this$0, which the constructor sets. It marks
 * the interceptor's ticket request as running from onBefore to onAfter and saves the ticket it
 * gets.
 */
class SPTicketInterceptor$1 extends SPGenericNetCallback<SPGetTicketResp> {
    final SPTicketInterceptor this$0;

    SPTicketInterceptor$1(SPTicketInterceptor outer) {
        this.this$0 = outer;
    }

    /**
     * The override that the generic callback invokes with the parsed response.
     */
    @Override
    public void onSuccess(SPGetTicketResp response, Object respInfo) {
        this$0.saveTicketResponse(response);
    }

    @Override
    public void onBefore(Object obj) {
        this$0.mIsTicketAsyncRequesting = true;
    }

    @Override
    public void onAfter(Object obj) {
        this$0.mIsTicketAsyncRequesting = false;
    }
}
