/*
 * Holds one tracking rule (page, widget and event ids plus an upload level) and tests whether a
 * tracked page, widget and event triple matches it.
 */
package com.velvilor.analytics.bean;

import android.text.TextUtils;

public class SPTrackItem {
    public String pageId;
    public String eventId;
    public String widgetId;
    public int uploadLevel;

    public SPTrackItem(String pageId, String widgetId, String eventId, int uploadLevel) {
        this.pageId = pageId;
        this.eventId = eventId;
        this.widgetId = widgetId;
        this.uploadLevel = uploadLevel;
    }

    /**
     * The page must be non-empty and equal ignoring case. Widget and event each match when set to
     * "*" or equal to the argument. For example, ("home","*","click") matches any widget's click
     * on "home".
     */
    public boolean isMatchConfig(String trackPageId, String trackWidgetId, String trackEventId) {
        return !TextUtils.isEmpty(pageId) && pageId.equalsIgnoreCase(trackPageId)
                && (isWildcardWidget() || (!TextUtils.isEmpty(widgetId) && widgetId.equalsIgnoreCase(trackWidgetId)))
                && (isWildcardEvent() || (!TextUtils.isEmpty(eventId) && eventId.equalsIgnoreCase(trackEventId)));
    }

    private boolean isWildcardWidget() {
        return "*".equalsIgnoreCase(widgetId);
    }

    private boolean isWildcardEvent() {
        return "*".equalsIgnoreCase(eventId);
    }
}
