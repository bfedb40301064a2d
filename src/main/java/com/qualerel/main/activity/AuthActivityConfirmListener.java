package com.qualerel.main.activity;

import x9.AgreementEvent;
import x9.InputConfirmListener;
import x9.InputConfirmListenerDefaults;

/**
 * Confirmed text goes to AuthActivity.onConfirmText. Its sibling input listeners route the same
 * text to different handlers.
 */
public final class AuthActivityConfirmListener implements InputConfirmListener {
    public final AuthActivity activity;

    public AuthActivityConfirmListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(AgreementEvent agreementEvent) {
        InputConfirmListenerDefaults.cancel(this, agreementEvent);
    }

    @Override
    public final void onConfirm(AgreementEvent agreementEvent, String text) {
        AuthActivity.onConfirmText(activity, agreementEvent, text);
    }
}
