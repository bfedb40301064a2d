package com.qualerel.main.activity;

import x9.AgreementEvent;
import x9.DateListener;
import x9.DateListenerDefaults;

/**
 * Forwards the picked year, month and day unchanged to AuthActivity.onDateSelected. A cancel uses
 * the shared default.
 */
public final class AuthActivityDateListener implements DateListener {
    public final AuthActivity activity;

    public AuthActivityDateListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(AgreementEvent agreementEvent) {
        DateListenerDefaults.cancel(this, agreementEvent);
    }

    @Override
    public final void onSelected(AgreementEvent agreementEvent, int year, int month, int day) {
        AuthActivity.onDateSelected(activity, agreementEvent, year, month, day);
    }
}
