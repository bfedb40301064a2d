/*
 * Connects a MainNoticeDialog confirm to MainActivity. Confirming calls the static
 * MainActivity.handleOtherDialogConfirm with the captured activity and the dialog, and cancelling
 * goes to AgreementDialogHelper.onCancel with this listener.
 */
package com.qualerel.main.activity;

import app.dialog.AgreementEvent;
import app.dialog.AgreementDialogHelper;
import dialogs.MainNoticeDialog;

public final class MainActivityOtherConfirmListener implements MainNoticeDialog.OnConfirmListener {

    public final MainActivity activity;

    public MainActivityOtherConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(AgreementEvent dialog) {
        // Falls back to the interface's default cancel handling
        AgreementDialogHelper.onCancel(this, dialog);
    }

    @Override
    public final void onConfirm(AgreementEvent dialog) {
        MainActivity.handleOtherDialogConfirm(this.activity, dialog);
    }
}
