/*
 * Splits URLs at their first '?', copies parameter text into a Bundle, and resolves relative links
 * against a referring page. addParams2Bundle tries JSON first and falls back to '&'-joined pairs
 * parsed by SPWebUtil.parseParams, so one entry point takes either form.
 */
package com.velvilor.wallet.bizbase.hybrid.util;

import android.os.Bundle;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

/**
 * uri工具类
 */
public class SPUriUtils {
    /**
     * Adds each parameter, given as a JSON object or as key=value pairs joined by '&', to the
     * bundle as a string; use the returned Bundle as the result.
     */
    public static Bundle addParams2Bundle(Bundle jsonbundle, String param) {
        // Null or empty input leaves the bundle unchanged.
        if (TextUtils.isEmpty(param)) {
            return jsonbundle;
        }
        // The text is parsed once to test it and again to read it. Values are read with optString,
        // so {"n":1} stores "1" and a nested object is stored as its JSON text.
        if (isJsonString(param)) {
            try {
                JSONObject json = new JSONObject(param);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    jsonbundle.putString(key, json.optString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            for (Map.Entry<String, String> entry : SPWebUtil.parseParams(param).entrySet()) {
                jsonbundle.putString(entry.getKey(), entry.getValue());
            }
        }
        return jsonbundle;
    }
    /**
     * "h/p?a=1&b=2" gives "a=1&b=2". Null or text with no '?' gives "". Any later '?' stays in the
     * result.
     */
    public static String getParams(String param) {
        if (param == null || param.indexOf('?') < 0) {
            return "";
        }
        return param.substring(param.indexOf('?') + 1);
    }

    /**
     * "h/p?a=1" gives "h/p"; null and URLs without '?' come back unchanged.
     */
    public static String getUrl(String url) {
        if (url == null || url.indexOf('?') < 0) {
            return url;
        }
        return url.substring(0, url.indexOf('?'));
    }

    /**
     * Only a JSON object counts: "a=1" or an array such as "[1]" fails the constructor and returns
     * false.
     */
    private static boolean isJsonString(String params) {
        try {
            new JSONObject(params);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public static String makeHttpUri(String refer, String uri) {
        // Absolute http(s) links, empty links and an empty referer pass through untouched.
        if (TextUtils.isEmpty(uri) || uri.startsWith("http://") || uri.startsWith("https://") || TextUtils.isEmpty(refer)) {
            return uri;
        }
        try {
            return new URL(new URL(refer), uri).toString();
        } catch (MalformedURLException e) {
            return uri;
        }
    }
}
