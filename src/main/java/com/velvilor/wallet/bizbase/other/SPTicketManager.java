/*
 * Keeps the current ticket in memory and judges its age from the time it was obtained and its
 * valid period in seconds.
 */
package com.velvilor.wallet.bizbase.other;

public final class SPTicketManager {
    public static class SPTicketInfo {
        public String ticket;
        public String salt;
        public long ticketGotTime;
        public int validPeriodSec; // 票据有效时长
    }

    private SPTicketInfo mTicketInfo;

    private static SPTicketManager sINSTANCE;

    public static SPTicketManager getInstance() {
        if (sINSTANCE == null) {
            sINSTANCE = new SPTicketManager();
        }
        return sINSTANCE;
    }

    public SPTicketInfo getTicketInfo() {
        return mTicketInfo;
    }

    public void setTicketInfo(SPTicketInfo ticketInfo) {
        mTicketInfo = ticketInfo;
    }

    public boolean isTicketWillExpire() {
        // The last fifth of the valid period counts as about to expire.
        return mTicketInfo != null
                && System.currentTimeMillis() - mTicketInfo.ticketGotTime > mTicketInfo.validPeriodSec * 1000L * 4 / 5;
    }

    /**
     * A ticket is valid only if it is non-empty and younger than its full period; with
     * validPeriodSec 600 it stays valid for 600000 ms after ticketGotTime, while
     * isTicketWillExpire turns true after 480000 ms.
     */
    public boolean isTicketValid() {
        return mTicketInfo != null && mTicketInfo.ticket != null && mTicketInfo.ticket.length() > 0
                && System.currentTimeMillis() - mTicketInfo.ticketGotTime < mTicketInfo.validPeriodSec * 1000L;
    }
}
