/*
 * Process-wide registry that passes the outcome of finished requests on to monitors. Each monitor
 * registers a list of url fragments, and each notify call checks the url against every fragment of
 * every monitor by substring match, calling the monitor once per matching fragment. The map is a
 * ConcurrentHashMap, so registering or unregistering while a notify loop iterates does not throw
 * ConcurrentModificationException.
 */
package com.velvilor.core.net.manager;

import com.velvilor.core.appertizers.SPError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 网络请求监听中心：请求结束后由网络层通知，url 含有监听者注册的片段时回调该监听者
 */
public final class SPNetMonitorCenter {

    private static final SPNetMonitorCenter INSTANCE = new SPNetMonitorCenter();

    /**
     * The monitor itself is the key, so registering it again replaces its fragment list rather
     * than adding a second entry.
     */
    private final Map<SPIRequestMonitor, List<String>> mMonitors = new ConcurrentHashMap<>();

    public static SPNetMonitorCenter getInstance() {
        return INSTANCE;
    }

    public void registerMonitor(SPIRequestMonitor monitor, List<String> urlFragments) {
        if (monitor != null && urlFragments != null) {
            // The list is copied, so later changes to the caller's list do not change matching.
            mMonitors.put(monitor, new ArrayList<>(urlFragments));
        }
    }

    public void unregisterMonitor(SPIRequestMonitor monitor) {
        if (monitor != null) {
            mMonitors.remove(monitor);
        }
    }

    public void notifyRequestSuccess(String url, Object responseObj) {
        // A null url reaches no monitor.
        if (url == null) return;
        for (Map.Entry<SPIRequestMonitor, List<String>> entry : mMonitors.entrySet()) {
            for (String path : entry.getValue()) {
                // Substring match: the fragment "/pay" matches both ".../pay/order" and
                // ".../repay", and a monitor with two matching fragments gets two callbacks.
                if (url.contains(path)) {
                    entry.getKey().onRequestSuccess(responseObj, path);
                }
            }
        }
    }

    public void notifyRequestFail(String url, SPError error) {
        if (url == null) return;
        for (Map.Entry<SPIRequestMonitor, List<String>> entry : mMonitors.entrySet()) {
            for (String path : entry.getValue()) {
                if (url.contains(path)) {
                    entry.getKey().onRequestFail(error, path);
                }
            }
        }
    }
}
