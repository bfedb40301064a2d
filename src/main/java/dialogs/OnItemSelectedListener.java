/*
 * Callback for a list item picked in a dialog, giving its position and value. Cancel defaults to
 * AgreementDialogHelper.onCancel.
 */
package dialogs;

import app.dialog.AgreementDialogHelper;
import app.dialog.AgreementEvent;

public interface OnItemSelectedListener {
    void onSelected(AgreementEvent dialog, int position, Object item);

    default void onCancel(AgreementEvent dialog) {
        AgreementDialogHelper.onCancel(this, dialog);
    }
}
