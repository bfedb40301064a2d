/*
 * One shared instance reads and writes string settings in the private preferences file named
 * "SharedPreferences".
 */
package com.qualerel.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualerel.common.CommonAppContext;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class SpUtil {

    private static final SpUtil INSTANCE = new SpUtil();

    public static SpUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return CommonAppContext.sInstance.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    }

    public void setStringValue(String key, String value) {
        // apply writes to disk in the background, but a read right after already sees the value.
        sp().edit().putString(key, value).apply();
    }

    public String getStringValue(String key) {
        // A key never set reads as an empty string.
        return sp().getString(key, "");
    }
}
