/*
 * Singleton confirm handler for the privacy dialog raised by LoginCallback: confirm calls
 * LoginCallback.onSecondPrivacyConfirm, and cancel goes to the shared helper.
 */
package com.qualerel.main.activity;

import app.dialog.AgreementEvent;
import app.dialog.AgreementDialogHelper;
import dialogs.PrivacyDialog;

public final class SecondPrivacyConfirmListener implements PrivacyDialog.OnConfirmListener {
    public static final SecondPrivacyConfirmListener INSTANCE = new SecondPrivacyConfirmListener();

    /**
     * The private constructor leaves INSTANCE as the only object, which works because the listener
     * keeps no state.
     */
    private SecondPrivacyConfirmListener() {
    }

    @Override
    public void onCancel(AgreementEvent agreementEvent) {
        AgreementDialogHelper.onCancel(this, agreementEvent);
    }

    @Override
    public final void onConfirm(AgreementEvent agreementEvent) {
        LoginCallback.onSecondPrivacyConfirm(agreementEvent);
    }
}
