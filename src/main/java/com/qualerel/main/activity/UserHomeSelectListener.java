package com.qualerel.main.activity;

import x9.AgreementEvent;
import x9.PickerListener;
import x9.PickerListenerDefaults;

/**
 * The picked item is cast to String before forwarding, so a picker holding non-String items throws
 * ClassCastException.
 */
public final class UserHomeSelectListener implements PickerListener {
    public final UserHomeActivityText activity;

    public UserHomeSelectListener(UserHomeActivityText activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(AgreementEvent agreementEvent) {
        PickerListenerDefaults.cancel(this, agreementEvent);
    }

    @Override
    public final void onSelected(AgreementEvent agreementEvent, int index, Object item) {
        UserHomeActivityText.onPickerSelected(activity, agreementEvent, index, (String) item);
    }
}
