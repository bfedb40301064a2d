/*
 * Shows dialog_privacy and sends both of its buttons to one listener: btn_confirm calls onConfirm,
 * and the cancel button calls onCancel. The default onCancel hands this listener and the dialog to
 * AgreementDialogHelper.onCancel. setListener must run before the dialog is used, because both
 * lambdas read the field unchecked when clicked.
 */
package dialogs;

import android.content.Context;

import com.qualerel.common.R;

import app.dialog.AgreementDialogHelper;
import app.dialog.AgreementEvent;

/**
 * Asks to agree to the user agreement and privacy policy before going on.
 */
public class PrivacyDialog extends AgreementEvent {

    private OnConfirmListener listener;

    public PrivacyDialog(Context context) {
        super(context, R.layout.dialog_privacy);
        onButton(R.id.btn_confirm, () -> listener.onConfirm(this));
        onCancelButton(() -> listener.onCancel(this));
    }

    public PrivacyDialog setListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnConfirmListener {
        void onConfirm(AgreementEvent dialog);

        default void onCancel(AgreementEvent dialog) {
            AgreementDialogHelper.onCancel(this, dialog);
        }
    }
}
