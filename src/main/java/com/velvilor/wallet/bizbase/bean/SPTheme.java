package com.velvilor.wallet.bizbase.bean;

/**
 * The host app's theme: the colour (a Color.parseColor string such as "#0085FF") the wallet paints
 * its head view and buttons with.
 */
public class SPTheme {
    private final String themeColor;

    /**
     * Stored as given. Nothing here checks that the string parses as a colour.
     */
    public SPTheme(String themeColor) {
        this.themeColor = themeColor;
    }

    public String getThemeColor() {
        return themeColor;
    }
}
