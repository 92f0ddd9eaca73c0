package com.velvilor.browser.jsbridge;

/**
 * A title-bar button a hybrid page asks for: its text or icon url, and the page's handler to call
 * on a click.
 */
public class SPHybridButtonModel {
    /**
     * The fields start null and nothing here checks them.
     */
    public String text;
    public String icon;
    public String callback;
}
