/*
 * Builds the dialogs on the platform Dialog and AlertDialog. The loading forms only build and
 * return, leaving show and dismiss to the caller, while the menu and confirm forms show themselves
 * and report the choice through small callback interfaces.
 */
package com.qualerel.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.qualerel.common.R;

/**
 * The app's small system dialogs: loading, a menu of strings, a confirm.
 */
public class DialogUitl {

    public static Dialog loadingDialog(Context context) {
        return loadingDialog(context, context.getString(R.string.loading));
    }

    /** A spinner with text; the back key does not close it. */
    public static Dialog loadingDialog(Context context, String text) {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, or the platform refuses the feature request.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        ((TextView) dialog.findViewById(R.id.text)).setText(text);
        dialog.setCancelable(false);
        return dialog;
    }

    /** The wait while one-click login checks the phone number. */
    public static Dialog loginAuthDialog(Activity activity) {
        return loadingDialog(activity, activity.getString(R.string.login_auth_checking));
    }

    /**
     * A menu of the given strings; the callback gets the text and its resource id. cancelable
     * lets a tap outside close it.
     */
    public static void showStringArrayDialog(Context context, Integer[] array, boolean cancelable, StringArrayDialogCallback callback) {
        String[] texts = new String[array.length];
        for (int i = 0; i < array.length; i++) {
            // array holds string resource ids; the callback later gets the text and the id from
            // the same position.
            texts[i] = context.getString(array[i]);
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(texts, (d, which) -> callback.onItemClick(texts[which], array[which]))
                .create();
        // This covers only taps outside; the back key still closes the menu.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    public static void showSimpleDialog(Context context, String content, SimpleCallback callback) {
        // Cancel only dismisses. Confirm hands back the same content that was shown, and the
        // dialog closes after either button.
        new AlertDialog.Builder(context)
                .setMessage(content)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (d, which) -> callback.onConfirmClick((Dialog) d, content))
                .show();
    }

    public interface StringArrayDialogCallback {
        void onItemClick(String text, int tag);
    }

    public interface SimpleCallback {
        void onConfirmClick(Dialog dialog, String content);
    }
}
