/*
 * Callback pair for the dialogs; cancel by default only closes the dialog.
 */
package app.dialog;

public interface AgreementDialogListener {
    void onConfirm(AgreementEvent event, String text);

    default void onCancel(AgreementEvent event) {
        AgreementDialogHelper.onCancel(this, event);
    }
}
