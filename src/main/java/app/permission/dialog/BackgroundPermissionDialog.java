/*
 * Shows a non-cancelable alert built from library string resources and routes its two buttons to a
 * PermissionCallback: the settings button calls onGranted and the cancel button calls cancel.
 */
package app.permission.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import bgstart.PermissionCallback;
import bgstart.PermissionDialog;

import org.zhx.common.bgstart.library.R;

public class BackgroundPermissionDialog implements PermissionDialog {

    @Override
    public void show(Activity activity, final PermissionCallback callback) {
        // setCancelable(false) blocks back presses and taps outside the dialog, so one of the two
        // buttons must close it; with a null callback either button just closes the dialog.
        new AlertDialog.Builder(activity).setCancelable(false).setTitle(R.string.title_dialog)
                .setMessage(R.string.message_background_failed)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) callback.onGranted();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) callback.cancel();
                    }
                }).show();
    }
}
