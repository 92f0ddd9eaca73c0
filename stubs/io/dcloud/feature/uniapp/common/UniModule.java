package io.dcloud.feature.uniapp.common;

import com.taobao.weex.common.WXModule;

/**
 * Stand-in for the uni-app runtime's module base class, a host that can't be had here.
 */
public abstract class UniModule extends WXModule {
}
