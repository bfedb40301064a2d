/*
 * Sends a confirmed string from a text-input dialog to UserHomeActivityText.onConfirmText along
 * with the stored activity; cancel goes to the shared helper.
 */
package com.qualerel.main.activity;

import app.dialog.AgreementEvent;
import commondialog.InputConfirmListener;
import app.dialog.AgreementDialogHelper;

public final class UserHomeConfirmListener implements InputConfirmListener {
    public final UserHomeActivityText activity;

    public UserHomeConfirmListener(UserHomeActivityText activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(AgreementEvent agreementEvent) {
        AgreementDialogHelper.onCancel(this, agreementEvent);
    }

    @Override
    public final void onConfirm(AgreementEvent agreementEvent, String text) {
        // UserHomeInputListener uses the same interface but calls onInputConfirm instead.
        UserHomeActivityText.onConfirmText(activity, agreementEvent, text);
    }
}
