/*
 * Hands a select dialog's string result to AuthActivity.onSelected together with the stored
 * activity, and forwards cancel to the shared helper.
 */
package com.qualerel.main.activity;

import app.dialog.AgreementEvent;
import commondialog.SelectListener;
import app.dialog.AgreementDialogHelper;

public final class AuthActivitySelectListener implements SelectListener {
    public final AuthActivity activity;

    public AuthActivitySelectListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(AgreementEvent agreementEvent) {
        AgreementDialogHelper.onCancel(this, agreementEvent);
    }

    @Override
    public final void onSelected(AgreementEvent agreementEvent, String info) {
        // The info string is passed through without null or empty checks.
        AuthActivity.onSelected(activity, agreementEvent, info);
    }
}
