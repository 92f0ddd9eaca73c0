/*
 * Serializable holder for one advert from the contents request. SPAdvertHelper caches it and hands
 * it on keyed by adCode.
 */
package com.velvilor.wallet.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One advert: its image, landing page, text (notice), display time and tracking URLs.
 */
public class SPAdvertDetail implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java-serialized copies readable after compatible changes to
     * the fields.
     */
    private static final long serialVersionUID = 1L;
    public String adCode;
    public String contentId;
    public String contentName;
    public String imgUrl;
    public String landingUrl;
    public String content;
    public boolean marqueen;
    public int showTime;
    public List<String> showUrls;
    public List<String> inviewUrls;
    public List<String> clickUrls;

    public String getImgUrl() {
        return imgUrl;
    }

    public int getShowTime() {
        return showTime;
    }
}
