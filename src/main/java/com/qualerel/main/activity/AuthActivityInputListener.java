/*
 * Relays an input dialog's confirm to AuthActivity.onInputConfirm, which is a different handler
 * from the one AuthActivityConfirmListener calls for the same listener interface.
 */
package com.qualerel.main.activity;

import app.dialog.AgreementEvent;
import commondialog.InputConfirmListener;
import app.dialog.AgreementDialogHelper;

public final class AuthActivityInputListener implements InputConfirmListener {
    /**
     * Held for the listener's lifetime and passed as the first argument of the static handler.
     */
    public final AuthActivity activity;

    public AuthActivityInputListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(AgreementEvent agreementEvent) {
        AgreementDialogHelper.onCancel(this, agreementEvent);
    }

    @Override
    public final void onConfirm(AgreementEvent agreementEvent, String text) {
        AuthActivity.onInputConfirm(activity, agreementEvent, text);
    }
}
