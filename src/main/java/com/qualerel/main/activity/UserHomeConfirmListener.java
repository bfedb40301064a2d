package com.qualerel.main.activity;

import x9.AgreementEvent;
import x9.InputConfirmListener;
import x9.InputConfirmListenerDefaults;

/**
 * Confirmed text goes to UserHomeActivityText.onConfirmText. UserHomeInputListener shares this
 * interface but calls onInputConfirm instead.
 */
public final class UserHomeConfirmListener implements InputConfirmListener {
    public final UserHomeActivityText activity;

    public UserHomeConfirmListener(UserHomeActivityText activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(AgreementEvent agreementEvent) {
        InputConfirmListenerDefaults.cancel(this, agreementEvent);
    }

    @Override
    public final void onConfirm(AgreementEvent agreementEvent, String text) {
        UserHomeActivityText.onConfirmText(activity, agreementEvent, text);
    }
}
