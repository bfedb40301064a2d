/*
 * Converts dp to pixels at the app's screen density, rounded to nearest: 10dp at density 2.75
 * gives 28.
 */
package com.qualerel.common.utils;

import com.qualerel.common.CommonAppContext;

public class DpUtil {

    public static int dp2px(float dp) {
        return (int) (dp * CommonAppContext.sInstance.getResources().getDisplayMetrics().density + 0.5f);
    }
}
