/*
 * Routes a simple confirm dialog to MyCoinActivity: confirm calls its static onConfirm with the
 * stored activity and the event, and cancel goes to the shared helper.
 */
package com.qualerel.main.activity;

import app.dialog.AgreementEvent;
import commondialog.SimpleConfirmListener;
import app.dialog.AgreementDialogHelper;

public final class MyCoinConfirmListener implements SimpleConfirmListener {
    public final MyCoinActivity activity;

    public MyCoinConfirmListener(MyCoinActivity myCoinActivity) {
        activity = myCoinActivity;
    }

    @Override
    public void onCancel(AgreementEvent agreementEvent) {
        AgreementDialogHelper.onCancel(this, agreementEvent);
    }

    @Override
    public final void onConfirm(AgreementEvent agreementEvent) {
        // No input travels with the confirm beyond the event.
        MyCoinActivity.onConfirm(activity, agreementEvent);
    }
}
