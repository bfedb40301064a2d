/*
 * Callback for a dialog's confirm. Cancel, unless overridden, is handed to
 * AgreementDialogHelper.onCancel with this listener and the dialog.
 */
package dialog;

import app.dialog.AgreementDialogHelper;
import app.dialog.AgreementEvent;

public interface ConfirmListener {
    void onConfirm(AgreementEvent dialog);

    default void onCancel(AgreementEvent dialog) {
        AgreementDialogHelper.onCancel(this, dialog);
    }
}
