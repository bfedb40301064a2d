/*
 * Resolves resource ids to values through the shared CommonAppContext instance, and formats the
 * current coin name from UserManager into a resource string.
 */
package com.qualerel.common.utils;

import com.qualerel.common.CommonAppContext;

import config.UserManager;

/**
 * Reads the app's own strings and integers.
 */
public class WordUtil {

    public static String getString(int res) {
        return CommonAppContext.sInstance.getString(res);
    }

    public static int getInteger(int res) {
        return CommonAppContext.sInstance.getResources().getInteger(res);
    }

    /**
     * A string with the coin name formatted into it, e.g. "我的%s" gives "我的心币".
     */
    public static String getStringUnit(int res) {
        // String.format ignores surplus arguments, so a resource with no format specifier comes
        // back unchanged.
        return String.format(getString(res), UserManager.getInstance().getCoinName());
    }
}
