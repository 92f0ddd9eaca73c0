package com.velvilor.core.net.manager;

import com.velvilor.core.appertizers.SPError;

/**
 * 网络请求监听，注册在 {@link SPNetMonitorCenter}，path 为命中的 url 片段
 */
public interface SPIRequestMonitor {

    /**
     * path is the registered fragment that matched, not the whole url.
     */
    void onRequestSuccess(Object responseObj, String path);

    void onRequestFail(SPError error, String path);
}
