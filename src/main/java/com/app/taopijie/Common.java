/*
 * Builds the result objects handed back to script callbacks: each has code, message and data keys,
 * where success means code 0 and data stays null when not given.
 */
package com.app.taopijie;

import com.alibaba.fastjson.JSONObject;

public class Common {

    public static JSONObject success(String message) {
        return success(message, null);
    }

    public static JSONObject success(String message, JSONObject data) {
        return error(0, message, data);
    }

    public static JSONObject error(int code, String message) {
        return error(code, message, null);
    }

    public static JSONObject error(int code, String message, JSONObject data) {
        JSONObject result = new JSONObject();
        result.put("code", code);
        result.put("message", message);
        result.put("data", data);
        return result;
    }
}
