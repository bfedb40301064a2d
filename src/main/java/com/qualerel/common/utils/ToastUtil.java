/*
 * Shows short toasts through the application context, so no activity is needed; the resource form
 * looks the text up through WordUtil first.
 */
package com.qualerel.common.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.qualerel.common.CommonAppContext;

public class ToastUtil {

    public static void show(int res) {
        show(WordUtil.getString(res));
    }

    /**
     * An empty text shows nothing.
     */
    public static void show(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(CommonAppContext.sInstance, text, Toast.LENGTH_SHORT).show();
    }
}
