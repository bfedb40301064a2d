/*
 * Picker listener for UserHomeActivityText: a selection sends the index and the item, as a String,
 * to onPickerSelected, and cancel goes to the shared helper.
 */
package com.qualerel.main.activity;

import app.dialog.AgreementEvent;
import commondialog.PickerListener;
import app.dialog.AgreementDialogHelper;

public final class UserHomeSelectListener implements PickerListener {
    public final UserHomeActivityText activity;

    public UserHomeSelectListener(UserHomeActivityText activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(AgreementEvent agreementEvent) {
        AgreementDialogHelper.onCancel(this, agreementEvent);
    }

    @Override
    public final void onSelected(AgreementEvent agreementEvent, int index, Object item) {
        // The item is cast to String, so a picker supplying any other item type throws
        // ClassCastException here, while a null item passes the cast.
        UserHomeActivityText.onPickerSelected(activity, agreementEvent, index, (String) item);
    }
}
