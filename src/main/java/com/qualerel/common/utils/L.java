/*
 * Writes error-level log lines, all under one fixed tag.
 */
package com.qualerel.common.utils;

import android.util.Log;

public class L {
    private static final String TAG = "qualerel";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
