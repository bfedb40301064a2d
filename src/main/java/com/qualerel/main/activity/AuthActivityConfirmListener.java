/*
 * Routes confirmations of a text-input dialog back into AuthActivity, passing the event and the
 * entered text unchanged to its static onConfirmText together with the stored activity.
 */
package com.qualerel.main.activity;

import app.dialog.AgreementEvent;
import commondialog.InputConfirmListener;
import app.dialog.AgreementDialogHelper;

public final class AuthActivityConfirmListener implements InputConfirmListener {
    /**
     * Fixed at construction, so every confirm from this listener targets the same activity
     * instance.
     */
    public final AuthActivity activity;

    public AuthActivityConfirmListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(AgreementEvent agreementEvent) {
        AgreementDialogHelper.onCancel(this, agreementEvent);
    }

    @Override
    public final void onConfirm(AgreementEvent agreementEvent, String text) {
        AuthActivity.onConfirmText(activity, agreementEvent, text);
    }
}
