package com.velvilor.wallet.bizbase.other;

import com.security.inner.nativecrypto.NativeBridge;

/**
 * Keeps the current ticket and whether it is still valid or about to expire.
 */
public final class SPTicketManager {
    public static class SPTicketInfo {
        public String ticket;
        public String salt;
        /**
         * Time the ticket was obtained; it is used together with validPeriodSec to judge expiry.
         */
        public long ticketGotTime;
        public int validPeriodSec; // 票据有效时长
    }

    private SPTicketInfo mTicketInfo;

    private static SPTicketManager sINSTANCE;

    public static SPTicketManager getInstance() {
        return (SPTicketManager) NativeBridge.callObject(614);
    }

    public SPTicketInfo getTicketInfo() {
        return (SPTicketInfo) NativeBridge.callObject(615, this);
    }

    public void setTicketInfo(SPTicketInfo ticketInfo) {
        NativeBridge.callVoid(618, this, ticketInfo);
    }

    /**
     * Separate from isTicketValid, so a ticket can still be valid while this already reports that
     * it will expire.
     */
    public boolean isTicketWillExpire() {
        return NativeBridge.callBoolean(617, this);
    }

    public boolean isTicketValid() {
        return NativeBridge.callBoolean(616, this);
    }
}
