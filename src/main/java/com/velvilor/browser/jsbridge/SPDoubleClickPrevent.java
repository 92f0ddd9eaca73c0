package com.velvilor.browser.jsbridge;

import android.os.SystemClock;

/**
 * Tells a repeated action within the interval (ms) from the first.
 */
public class SPDoubleClickPrevent {

    /**
     * Interval in milliseconds, measured with elapsedRealtime, so changes to the wall clock don't
     * affect it.
     */
    private final long mInterval;
    /**
     * 0 means no call has been let through yet.
     */
    private long mLastTime;

    public SPDoubleClickPrevent(long interval) {
        mInterval = interval;
    }

    /**
     * True when called again within the interval of the last call that was let through.
     */
    public boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // A blocked call doesn't move the window. With 500: calls at T and T+300 are blocked and
        // pass, and T+600 passes.
        if (mLastTime != 0 && now - mLastTime < mInterval) {
            return true;
        }
        mLastTime = now;
        return false;
    }
}
