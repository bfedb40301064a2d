package com.qualerel.main.activity;

import x9.AgreementEvent;
import x9.PrivacyConfirmListenerDefaults;
import x9.PrivacyDialog2;

/**
 * Holds no state, so the single INSTANCE serves every second-privacy dialog. A confirm reports
 * consent to the SDK.
 */
public final class SecondPrivacyConfirmListener implements PrivacyDialog2.PrivacyConfirmListener {
    public static final SecondPrivacyConfirmListener INSTANCE = new SecondPrivacyConfirmListener();

    private SecondPrivacyConfirmListener() {
    }

    @Override
    public void onCancel(AgreementEvent agreementEvent) {
        PrivacyConfirmListenerDefaults.cancel(this, agreementEvent);
    }

    @Override
    public final void onConfirm(AgreementEvent agreementEvent) {
        LoginCallback.onSecondPrivacyConfirm(agreementEvent);
    }
}
