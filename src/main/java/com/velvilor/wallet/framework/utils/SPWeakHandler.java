package com.velvilor.wallet.framework.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler on the main thread, with or without a callback for its messages.
 */
public class SPWeakHandler extends Handler {

    /**
     * Bound to the main looper whatever thread constructs it, so messages are handled on the UI
     * thread.
     */
    public SPWeakHandler() {
        super(Looper.getMainLooper());
    }

    public SPWeakHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
