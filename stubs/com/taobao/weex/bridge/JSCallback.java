package com.taobao.weex.bridge;

/**
 * Stand-in for weex's JS callback (uni-app runtime, a host that can't be had here): hands a module's answer to JS.
 */
public interface JSCallback {

    void invoke(Object data);
}
