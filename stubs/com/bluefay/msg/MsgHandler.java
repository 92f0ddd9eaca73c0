package com.bluefay.msg;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the host app's message framework handler (bluefay), which can't be had here: a plain
 * main-thread Handler built with the message ids it listens for.
 */
public class MsgHandler extends Handler {
    private final int[] mIds;

    public MsgHandler(int[] ids) {
        super(Looper.getMainLooper());
        mIds = ids;
    }

    public int[] getIds() {
        return mIds;
    }
}
