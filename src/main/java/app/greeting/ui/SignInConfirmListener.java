/*
 * Shared stateless listener for the sign-in dialog: the private constructor leaves INSTANCE as the
 * only object, cancel is handed to AgreementDialogHelper with this listener, and confirm goes to
 * SignInCallback.dispatchConfirm.
 */
package app.greeting.ui;

import app.dialog.AgreementEvent;
import dialog.ConfirmListener;
import app.dialog.AgreementDialogHelper;

public final class SignInConfirmListener implements ConfirmListener {
    public static final SignInConfirmListener INSTANCE = new SignInConfirmListener();

    private SignInConfirmListener() {
    }

    @Override
    public void onCancel(AgreementEvent event) {
        AgreementDialogHelper.onCancel(this, event);
    }

    @Override
    public final void onConfirm(AgreementEvent event) {
        SignInCallback.dispatchConfirm(event);
    }
}
