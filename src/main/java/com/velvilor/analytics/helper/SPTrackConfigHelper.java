package com.velvilor.analytics.helper;

import android.text.TextUtils;

import com.velvilor.analytics.bean.SPTrackItem;
import com.velvilor.core.appertizers.SPLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 埋点配置：采集范围（哪些页面控件的事件要采集、以何上报级别）与上报策略（各级别积累多少条后上报）
 */
public final class SPTrackConfigHelper {

    /**
     * CopyOnWriteArrayList lets matching iterate a snapshot while another thread replaces the
     * range.
     */
    private static final List<SPTrackItem> sTrackItems = new CopyOnWriteArrayList<>();
    private static final Map<Integer, Integer> sUploadThresholds = new ConcurrentHashMap<>();

    /**
     * rangeJson: [{"pageId":"...","widgetId":"...|*","eventId":"...|*","uploadLevel":1}, ...];
     * replaces the earlier range. Unreadable JSON keeps it.
     */
    public static void setTrackRangeJson(String rangeJson) {
        try {
            JSONArray array = new JSONArray(rangeJson);
            // The whole list is built first, so a bad entry anywhere in the array keeps the
            // earlier range.
            List<SPTrackItem> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // Missing fields become "", and a missing uploadLevel becomes 1.
                items.add(new SPTrackItem(item.optString("pageId"), item.optString("widgetId"),
                        item.optString("eventId"), item.optInt("uploadLevel", 1)));
            }
            sTrackItems.clear();
            sTrackItems.addAll(items);
        } catch (JSONException e) {
            SPLog.w("TRACK", "Invalid track range json: " + e.getLocalizedMessage());
        }
    }

    /**
     * strategyJson: {"1":1,"2":10,...}, upload level to the number of stored events of that level
     * that starts its upload. Empty clears it, so only triggered uploads run.
     */
    public static void setTrackStrategyJson(String strategyJson) {
        // Cleared before parsing, so unreadable JSON leaves only the levels read before the error,
        // unlike the range.
        sUploadThresholds.clear();
        if (TextUtils.isEmpty(strategyJson)) {
            return;
        }
        try {
            JSONObject strategy = new JSONObject(strategyJson);
            Iterator<String> keys = strategy.keys();
            while (keys.hasNext()) {
                String level = keys.next();
                sUploadThresholds.put(Integer.parseInt(level), strategy.getInt(level));
            }
        } catch (JSONException | NumberFormatException e) {
            SPLog.w("TRACK", "Invalid track strategy json: " + e.getLocalizedMessage());
        }
    }

    /**
     * The first range entry matching page, widget and event; null when none does.
     */
    public static SPTrackItem getMatchedTrackConfig(String pageId, String widgetId, String eventId) {
        // The first match wins, so more specific entries must come before "*" entries.
        for (SPTrackItem item : sTrackItems) {
            if (item.isMatchConfig(pageId, widgetId, eventId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Stored events of this level that start an upload; without a strategy, none does.
     */
    public static int getUploadThreshold(int uploadLevel) {
        Integer threshold = sUploadThresholds.get(uploadLevel);
        // MAX_VALUE means the stored count never reaches the threshold, so only a queued upload
        // sends the events.
        return threshold == null ? Integer.MAX_VALUE : threshold;
    }
}
