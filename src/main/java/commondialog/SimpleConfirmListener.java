/*
 * Callback for a plain confirm; only onConfirm must be written, and onCancel defaults to
 * AgreementDialogHelper.onCancel.
 */
package commondialog;

import app.dialog.AgreementDialogHelper;
import app.dialog.AgreementEvent;

public interface SimpleConfirmListener {
    void onConfirm(AgreementEvent dialog);

    default void onCancel(AgreementEvent dialog) {
        AgreementDialogHelper.onCancel(this, dialog);
    }
}
