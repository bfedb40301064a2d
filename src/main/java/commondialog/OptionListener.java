/*
 * Callback for a chosen index; only onSelected must be written, and onCancel defaults to
 * AgreementDialogHelper.onCancel.
 */
package commondialog;

import app.dialog.AgreementDialogHelper;
import app.dialog.AgreementEvent;

public interface OptionListener {
    void onSelected(AgreementEvent dialog, int index);

    default void onCancel(AgreementEvent dialog) {
        AgreementDialogHelper.onCancel(this, dialog);
    }
}
