/*
 * Builds the JSON property sets of tracking events. Page properties carry a screen name, the page
 * object's hash and a copy of the business properties stored for that page; click properties add
 * the view's id name, type and text. Business properties are kept per activity in a WeakHashMap,
 * so they go once the activity is collected, and then per page key. Lookups take that key from the
 * screen name, which is the simple class name of the fragment or activity, so addPageBizProperty
 * must be given that name.
 */
package com.velvilor.analytics.helper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 采集页面与控件的埋点属性（track_* 键，供 {@link SPTrackDataAssembly} 组装事件）
 */
public final class SPDataCollectHelper {

    /**
     * Business properties per activity and page key; they go with the activity.
     */
    private static final Map<Activity, Map<String, JSONObject>> sPageBizProperties = new WeakHashMap<>();

    /**
     * A null activity, page key or key is ignored; setting the same key again overwrites the
     * earlier value.
     */
    public static synchronized void addPageBizProperty(Activity activity, String pageKey, String key, String value) {
        if (activity == null || pageKey == null || key == null) {
            return;
        }
        Map<String, JSONObject> pages = sPageBizProperties.get(activity);
        if (pages == null) {
            pages = new HashMap<>();
            sPageBizProperties.put(activity, pages);
        }
        JSONObject props = pages.get(pageKey);
        if (props == null) {
            props = new JSONObject();
            pages.put(pageKey, props);
        }
        try {
            props.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static synchronized void removePageBizProperties(Activity activity, String pageKey) {
        Map<String, JSONObject> pages = sPageBizProperties.get(activity);
        if (pages != null) {
            // Only this page's set goes; the activity's other pages stay.
            pages.remove(pageKey);
        }
    }

    private static synchronized JSONObject getPageBizProperties(Activity activity, String pageKey) {
        Map<String, JSONObject> pages = sPageBizProperties.get(activity);
        return pages == null ? null : pages.get(pageKey);
    }

    public static String getFragmentScreenName(android.app.Fragment fragment) {
        return fragment.getClass().getSimpleName();
    }

    public static String getFragmentScreenName(androidx.fragment.app.Fragment fragment) {
        return fragment.getClass().getSimpleName();
    }

    /**
     * Page properties of a fragment, with the business properties added for it on its activity.
     */
    public static JSONObject getFragmentPageProperties(android.app.Fragment fragment) {
        return getPageProperties(fragment.getActivity(), getFragmentScreenName(fragment), fragment);
    }

    /**
     * A click's properties: its activity's page and the view's id name, type and text.
     */
    public static JSONObject getViewClickProperties(View view) {
        Activity activity = getActivity(view.getContext());
        // Without an activity, the screen name is empty, the hash is 0 and no business properties
        // apply.
        JSONObject json = getPageProperties(activity, activity == null ? "" : activity.getClass().getSimpleName(), activity);
        try {
            json.put("track_element_id", getViewIdName(view));
            json.put("track_element_type", view.getClass().getSimpleName());
            if (view instanceof TextView) {
                json.put("track_element_content", String.valueOf(((TextView) view).getText()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private static JSONObject getPageProperties(Activity activity, String screenName, Object page) {
        JSONObject json = new JSONObject();
        try {
            json.put("track_screen_name", screenName);
            json.put("track_page_instance_hashcode", page == null ? 0 : page.hashCode());
            JSONObject bizProps = getPageBizProperties(activity, screenName);
            if (bizProps != null) {
                // Reparsing copies the stored set, so later changes to it don't alter this event.
                json.put("track_page_biz_extras", new JSONObject(bizProps.toString()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private static String getViewIdName(View view) {
        // A view without an id gives an empty name; an id with no resource entry, such as a
        // generated one, gives its decimal value.
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return String.valueOf(view.getId());
        }
    }

    private static Activity getActivity(Context context) {
        // Unwraps the wrapper chain: a ContextThemeWrapper around an activity yields the activity,
        // while an application context ends the loop and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
