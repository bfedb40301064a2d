/*
 * Forwards an option dialog's chosen index to AuthActivity.onOptionSelected along with the stored
 * activity, and leaves cancel to the shared helper.
 */
package com.qualerel.main.activity;

import app.dialog.AgreementEvent;
import commondialog.OptionListener;
import app.dialog.AgreementDialogHelper;

public final class AuthActivityOptionListener implements OptionListener {
    public final AuthActivity activity;

    public AuthActivityOptionListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(AgreementEvent agreementEvent) {
        AgreementDialogHelper.onCancel(this, agreementEvent);
    }

    @Override
    public final void onSelected(AgreementEvent agreementEvent, int index) {
        // The index is passed on unchecked, so its range is whatever the dialog's option list
        // allows.
        AuthActivity.onOptionSelected(activity, agreementEvent, index);
    }
}
