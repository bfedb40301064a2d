/*
 * Bridges a date dialog to AuthActivity: a selection is forwarded to onDateSelected with year,
 * month and day unchanged, while cancel goes to the shared helper.
 */
package com.qualerel.main.activity;

import app.dialog.AgreementEvent;
import commondialog.DateListener;
import app.dialog.AgreementDialogHelper;

public final class AuthActivityDateListener implements DateListener {
    public final AuthActivity activity;

    public AuthActivityDateListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(AgreementEvent agreementEvent) {
        AgreementDialogHelper.onCancel(this, agreementEvent);
    }

    @Override
    public final void onSelected(AgreementEvent agreementEvent, int year, int month, int day) {
        // No range checks happen here, so the three ints reach the activity exactly as the dialog
        // reports them.
        AuthActivity.onDateSelected(activity, agreementEvent, year, month, day);
    }
}
