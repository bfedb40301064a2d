/*
 * A second OptionListener for AuthActivity that sends the chosen index to onPickerSelected instead
 * of onOptionSelected, so the listener attached to a dialog decides which handler runs.
 */
package com.qualerel.main.activity;

import app.dialog.AgreementEvent;
import commondialog.OptionListener;
import app.dialog.AgreementDialogHelper;

public final class AuthActivityPickerListener implements OptionListener {
    public final AuthActivity activity;

    public AuthActivityPickerListener(AuthActivity authActivity) {
        activity = authActivity;
    }

    @Override
    public void onCancel(AgreementEvent agreementEvent) {
        AgreementDialogHelper.onCancel(this, agreementEvent);
    }

    @Override
    public final void onSelected(AgreementEvent agreementEvent, int index) {
        // No conversion happens, and the index goes through as the dialog supplied it.
        AuthActivity.onPickerSelected(activity, agreementEvent, index);
    }
}
