/*
 * Handles a privacy dialog for the phone login screen: confirm calls
 * LoginPhoneActivitys.agreeAndLoginBridge with the stored activity, and cancel is left to the
 * shared helper.
 */
package com.qualerel.main.activity;

import app.dialog.AgreementEvent;
import app.dialog.AgreementDialogHelper;
import dialogs.PrivacyDialog;

public final class LoginPhoneConfirmListener implements PrivacyDialog.OnConfirmListener {
    public final LoginPhoneActivitys activity;

    public LoginPhoneConfirmListener(LoginPhoneActivitys loginPhoneActivity) {
        activity = loginPhoneActivity;
    }

    @Override
    public void onCancel(AgreementEvent agreementEvent) {
        AgreementDialogHelper.onCancel(this, agreementEvent);
    }

    @Override
    public final void onConfirm(AgreementEvent agreementEvent) {
        // The confirm carries no text, so the event is the only data passed on.
        LoginPhoneActivitys.agreeAndLoginBridge(activity, agreementEvent);
    }
}
