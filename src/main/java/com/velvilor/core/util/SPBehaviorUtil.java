package com.velvilor.core.util;

import android.os.SystemClock;

public final class SPBehaviorUtil {

    private static final long FAST_CLICK_INTERVAL = 500;
    private static long sLastClickTime;

    /**
     * True when called again within 500 ms of the last call.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = sLastClickTime != 0 && now - sLastClickTime < FAST_CLICK_INTERVAL;
        sLastClickTime = now;
        return fast;
    }
}
