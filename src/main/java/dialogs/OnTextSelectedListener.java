/*
 * Callback for a text picked in a dialog. Cancel, unless overridden, defaults to
 * AgreementDialogHelper.onCancel with this listener.
 */
package dialogs;

import app.dialog.AgreementDialogHelper;
import app.dialog.AgreementEvent;

public interface OnTextSelectedListener {
    void onSelected(AgreementEvent dialog, String text);

    default void onCancel(AgreementEvent dialog) {
        AgreementDialogHelper.onCancel(this, dialog);
    }
}
