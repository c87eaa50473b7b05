package com.welbedex.usdk.data.local;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc: sdk的配置参数，来自应用清单里的meta-data
 */

public class USDKParams {

    /**
     * Values keep the type the meta-data Bundle gave them, so one key may hold an Integer and
     * another a String.
     */
    private final Map<String, Object> params = new HashMap<>();

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public boolean contains(String key) {
        return params.containsKey(key);
    }

    /**
     * A number given as meta-data arrives as an Integer; it is returned as its text.
     */
    public String getString(String key) {
        Object value = params.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * A value that is neither an Integer nor a number's text throws NumberFormatException.
     */
    public int getInt(String key) {
        Object value = params.get(key);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        // A missing key parses the text "null" and so throws as well.
        return Integer.parseInt(String.valueOf(value));
    }
}
