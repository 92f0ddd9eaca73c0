package com.taobao.weex;

import com.taobao.weex.common.WXModule;

/**
 * Stand-in for the weex engine that the uni-app runtime carries, a host that can't be had here.
 */
public class WXSDKEngine {

    /** A module the host destroys with its page. */
    public abstract static class DestroyableModule extends WXModule {

        public abstract void destroy();
    }
}
