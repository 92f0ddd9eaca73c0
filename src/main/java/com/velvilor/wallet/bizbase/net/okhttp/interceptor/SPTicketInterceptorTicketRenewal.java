package com.velvilor.wallet.bizbase.net.okhttp.interceptor;

/**
 * Runnable bound to one SPTicketInterceptor. run asks for a new ticket in the background, and the
 * callback saves it.
 */
class SPTicketInterceptorTicketRenewal implements Runnable {
    final SPTicketInterceptor interceptor;

    SPTicketInterceptorTicketRenewal(SPTicketInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void run() {
        // Each run builds a new ticket request and callback; the interceptor's requesting flag
        // tracks it while in flight.
        SPTicketInterceptor.buildGetTicketReq().buildNetCall().sendAsync(new SPTicketInterceptorTicketCallback(interceptor));
    }
}
