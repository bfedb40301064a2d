/*
 * Callback for DateDialog; only onSelected must be written, and onCancel defaults to
 * AgreementDialogHelper.onCancel.
 */
package commondialog;

import app.dialog.AgreementDialogHelper;
import app.dialog.AgreementEvent;

public interface DateListener {
    void onSelected(AgreementEvent dialog, int year, int month, int day);

    default void onCancel(AgreementEvent dialog) {
        AgreementDialogHelper.onCancel(this, dialog);
    }
}
