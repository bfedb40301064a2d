package com.qualerel.main.activity;

import x9.AgreementEvent;
import x9.PrivacyConfirmListenerDefaults;
import x9.PrivacyDialog2;

/**
 * A confirm in the privacy dialog goes to LoginPhoneActivitys.agreeAndLoginBridge with the held
 * activity. A cancel uses the shared default.
 */
public final class LoginPhoneConfirmListener implements PrivacyDialog2.PrivacyConfirmListener {
    public final LoginPhoneActivitys activity;

    public LoginPhoneConfirmListener(LoginPhoneActivitys loginPhoneActivity) {
        activity = loginPhoneActivity;
    }

    @Override
    public void onCancel(AgreementEvent agreementEvent) {
        PrivacyConfirmListenerDefaults.cancel(this, agreementEvent);
    }

    @Override
    public final void onConfirm(AgreementEvent agreementEvent) {
        LoginPhoneActivitys.agreeAndLoginBridge(activity, agreementEvent);
    }
}
