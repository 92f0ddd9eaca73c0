package com.velvilor.wallet.home.bean;

import java.io.Serializable;

/**
 * Display limits of one advert position: showLimit shows a day (empty: no cap), at least
 * showLimitInterTime minutes apart.
 */
public class SPAdvertSwitch implements Serializable {
    private static final long serialVersionUID = 1L;
    public String adCode;
    /**
     * Kept as a String, so an empty value can stand for no daily cap.
     */
    public String showLimit;
    public int showLimitInterTime;
}
