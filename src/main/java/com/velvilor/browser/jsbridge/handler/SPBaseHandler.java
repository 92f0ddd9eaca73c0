package com.velvilor.browser.jsbridge.handler;

import com.velvilor.browser.SPWVJBWebViewClient;

/**
 * Base of the named bridge handlers; keeps the page interface the handler answers through.
 */
public abstract class SPBaseHandler implements SPWVJBWebViewClient.WVJBHandler {

    /**
     * Stored as given, possibly null; subclasses read it directly.
     */
    protected Object mHybridInterface;

    public SPBaseHandler(Object hybridInterface) {
        mHybridInterface = hybridInterface;
    }
}
