/*
 * Callback for a chosen text; only onSelected must be written, and onCancel defaults to
 * AgreementDialogHelper.onCancel.
 */
package commondialog;

import app.dialog.AgreementDialogHelper;
import app.dialog.AgreementEvent;

public interface SelectListener {
    void onSelected(AgreementEvent dialog, String info);

    default void onCancel(AgreementEvent dialog) {
        AgreementDialogHelper.onCancel(this, dialog);
    }
}
