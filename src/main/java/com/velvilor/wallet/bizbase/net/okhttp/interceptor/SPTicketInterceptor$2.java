package com.velvilor.wallet.bizbase.net.okhttp.interceptor;

/**
 * Runnable bound to one SPTicketInterceptor. run asks for a new ticket in the background, and the
 * callback saves it.
 */
class SPTicketInterceptor$2 implements Runnable {
    final SPTicketInterceptor this$0;

    SPTicketInterceptor$2(SPTicketInterceptor outer) {
        this.this$0 = outer;
    }

    @Override
    public void run() {
        SPTicketInterceptor.buildGetTicketReq().buildNetCall().sendAsync(new SPTicketInterceptor$1(this$0));
    }
}
