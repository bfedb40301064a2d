/*
 * Connects a confirm dialog to MainActivity. Confirming calls the static
 * MainActivity.handleDialogConfirm with the captured activity and the dialog, and cancelling goes
 * to AgreementDialogHelper.onCancel with this listener.
 */
package com.qualerel.main.activity;

import app.dialog.AgreementEvent;
import app.dialog.AgreementDialogHelper;

public final class MainActivityConfirmListener2 implements dialogs.ConfirmCallback {

    public final MainActivity activity;

    public MainActivityConfirmListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(AgreementEvent dialog) {
        // Falls back to the interface's default cancel handling
        AgreementDialogHelper.onCancel(this, dialog);
    }

    @Override
    public final void onConfirm(AgreementEvent dialog) {
        MainActivity.handleDialogConfirm(this.activity, dialog);
    }
}
