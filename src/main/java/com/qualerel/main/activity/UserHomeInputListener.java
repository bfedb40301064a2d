/*
 * Forwards an input dialog's confirmed text to UserHomeActivityText.onInputConfirm with the
 * activity kept from construction, and lets the shared helper handle cancel.
 */
package com.qualerel.main.activity;

import app.dialog.AgreementEvent;
import commondialog.InputConfirmListener;
import app.dialog.AgreementDialogHelper;

public final class UserHomeInputListener implements InputConfirmListener {
    public final UserHomeActivityText activity;

    public UserHomeInputListener(UserHomeActivityText activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(AgreementEvent agreementEvent) {
        AgreementDialogHelper.onCancel(this, agreementEvent);
    }

    @Override
    public final void onConfirm(AgreementEvent agreementEvent, String text) {
        // The text is passed on as given, with no trimming or null check here.
        UserHomeActivityText.onInputConfirm(activity, agreementEvent, text);
    }
}
