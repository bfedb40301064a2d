/*
 * Connects a confirm dialog to MainActivity and carries one extra string. Confirming calls
 * MainActivity.handleDialogConfirmWithArg with the activity and the extra captured at
 * construction. Cancelling goes to AgreementDialogHelper.onCancel with this listener.
 */
package com.qualerel.main.activity;

import app.dialog.AgreementEvent;
import app.dialog.AgreementDialogHelper;

public final class MainActivityArgConfirmListener implements dialogs.ConfirmCallback {

    public final MainActivity activity;
    public final String extra;

    public MainActivityArgConfirmListener(MainActivity activity, String extra) {
        this.activity = activity;
        this.extra = extra;
    }

    @Override
    public void onCancel(AgreementEvent dialog) {
        // Falls back to the interface's default cancel handling
        AgreementDialogHelper.onCancel(this, dialog);
    }

    @Override
    public final void onConfirm(AgreementEvent dialog) {
        // The argument order is activity, extra, dialog, which differs from the plain
        // handleDialogConfirm.
        MainActivity.handleDialogConfirmWithArg(this.activity, this.extra, dialog);
    }
}
