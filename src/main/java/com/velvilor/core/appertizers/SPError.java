package com.velvilor.core.appertizers;

import java.util.HashMap;
import java.util.Map;

/**
 * An error with its code and message; extras carry what the failed call left (e.g. the response
 * under "NET_RESULT_OBJECT").
 */
public class SPError {

    private String mCode;
    private String mMessage;
    /**
     * Created on the first putExtra, so an error without extras holds no map.
     */
    private Map<String, Object> mExtras;

    public SPError(String code) {
        this(code, null);
    }

    public SPError(String code, String message) {
        mCode = code;
        mMessage = message;
    }

    public String getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public void putExtra(String key, Object value) {
        if (mExtras == null) {
            mExtras = new HashMap<>();
        }
        mExtras.put(key, value);
    }

    public Object getExtra(String key) {
        // Null both when no extra was ever put and when the key is absent.
        return mExtras == null ? null : mExtras.get(key);
    }

    @Override
    public String toString() {
        // A missing code or message prints as "null".
        return "SPError{code=" + mCode + ", message=" + mMessage + "}";
    }
}
