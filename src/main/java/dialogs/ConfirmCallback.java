/*
 * Callback for a dialog's confirm. Cancel, unless overridden, goes to
 * AgreementDialogHelper.onCancel with this callback and the dialog.
 */
package dialogs;

import app.dialog.AgreementDialogHelper;
import app.dialog.AgreementEvent;

public interface ConfirmCallback {
    void onConfirm(AgreementEvent dialog);

    default void onCancel(AgreementEvent dialog) {
        AgreementDialogHelper.onCancel(this, dialog);
    }
}
