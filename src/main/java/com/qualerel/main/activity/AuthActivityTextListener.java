/*
 * A third InputConfirmListener for AuthActivity: a confirmed string is sent to onTextConfirm, so
 * text from this dialog reaches a handler separate from the other input listeners.
 */
package com.qualerel.main.activity;

import app.dialog.AgreementEvent;
import commondialog.InputConfirmListener;
import app.dialog.AgreementDialogHelper;

public final class AuthActivityTextListener implements InputConfirmListener {
    public final AuthActivity activity;

    public AuthActivityTextListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(AgreementEvent agreementEvent) {
        AgreementDialogHelper.onCancel(this, agreementEvent);
    }

    @Override
    public final void onConfirm(AgreementEvent agreementEvent, String text) {
        // The event and the text arrive at the activity unmodified.
        AuthActivity.onTextConfirm(activity, agreementEvent, text);
    }
}
