package io.dcloud.weex;

import android.app.Application;

/**
 * Stand-in for the uni-app runtime's application hook, a host that can't be had here:
 * the host calls it when its application is created.
 */
public interface AppHookProxy {

    void onCreate(Application application);
}
