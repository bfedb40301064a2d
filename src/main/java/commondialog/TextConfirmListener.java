/*
 * Callback for a confirmed text; only onConfirm must be written, and onCancel defaults to
 * AgreementDialogHelper.onCancel.
 */
package commondialog;

import app.dialog.AgreementDialogHelper;
import app.dialog.AgreementEvent;

public interface TextConfirmListener {
    void onConfirm(AgreementEvent dialog, String text);

    default void onCancel(AgreementEvent dialog) {
        AgreementDialogHelper.onCancel(this, dialog);
    }
}
