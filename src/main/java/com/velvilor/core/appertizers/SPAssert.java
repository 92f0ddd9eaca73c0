package com.velvilor.core.appertizers;

import android.util.Log;

/**
 * Assertions of the SDK: a failed one is reported in the log with its stack, the caller goes on.
 */
public final class SPAssert {

    private static final String TAG = "SPAssert";

    /**
     * Never throws. A failed check is only logged, and the caller carries on.
     */
    public static void assertTrue(String msg, boolean condition) {
        if (!condition) {
            assertFail(msg);
        }
    }

    public static void assertFalse(String msg, boolean condition) {
        assertTrue(msg, !condition);
    }

    public static void assertNotNull(Object obj) {
        assertTrue("Object shouldn't be null", obj != null);
    }

    public static void assertFail(String msg) {
        // The AssertionError is only built to put a stack trace in the log. String.valueOf logs a
        // null msg as "null".
        Log.e(TAG, String.valueOf(msg), new AssertionError(msg));
    }
}
