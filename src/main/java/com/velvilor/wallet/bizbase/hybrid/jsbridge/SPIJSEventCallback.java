package com.velvilor.wallet.bizbase.hybrid.jsbridge;

/**
 * Receives the events a page raises through SPJSBridge, as a type and its data.
 */
public interface SPIJSEventCallback {
    /**
     * Type and data both arrive as strings; any parsing is left to the receiver.
     */
    void event(String eventType, String eventData);
}
