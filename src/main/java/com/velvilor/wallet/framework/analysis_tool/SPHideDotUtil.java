package com.velvilor.wallet.framework.analysis_tool;

import android.content.Context;

import com.velvilor.analytics.api.SPTrackApi;

/**
 * Tracking sessions: the events of one business flow (a payment, a home visit) share a session id.
 */
public class SPHideDotUtil {
    /**
     * Whether the host's TaiChi switch asks for the tracked data to be DES protected.
     */
    private static boolean sTaiChiSecurityDES;

    /**
     * Starts a new session named after the flow's two keys (merchant and order, or source and
     * channel) and the time.
     */
    public static void createNewSession(Context context, String first, String second) {
        // The context is not used. For "a", "b" at 12345 ms the id is "a_b_12345"; a null key
        // shows as "null".
        SPTrackApi.setTrackSessionId(first + "_" + second + "_" + System.currentTimeMillis());
    }

    public static void setTaiChiSecurityDES(boolean enable) {
        sTaiChiSecurityDES = enable;
    }
}
