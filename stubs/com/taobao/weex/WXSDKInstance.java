package com.taobao.weex;

import android.content.Context;

/**
 * Stand-in for the weex instance that the uni-app runtime carries, a host that can't be had here:
 * the page a module belongs to, and its context.
 */
public class WXSDKInstance {
    private final Context context;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
