/*
 * Closes a dialog on cancel, and does nothing when it is null or already hidden.
 */
package app.dialog;

/**
 * The default cancel of every dialog listener: the dialog closes, nothing more happens.
 */
public final class AgreementDialogHelper {

    public static void onCancel(Object listener, AgreementEvent dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
