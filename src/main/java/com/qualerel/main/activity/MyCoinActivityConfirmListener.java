/*
 * Connects a CoinDialog confirm to MyCoinActivity. Confirming calls the static
 * MyCoinActivity.handleDialogConfirm with the captured activity and the dialog, and cancelling
 * goes to AgreementDialogHelper.onCancel with this listener.
 */
package com.qualerel.main.activity;

import app.dialog.AgreementEvent;
import dialogs.CoinDialog;
import app.dialog.AgreementDialogHelper;

public final class MyCoinActivityConfirmListener implements CoinDialog.OnConfirmListener {

    public final MyCoinActivity activity;

    public MyCoinActivityConfirmListener(MyCoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(AgreementEvent dialog) {
        // Falls back to the interface's default cancel handling
        AgreementDialogHelper.onCancel(this, dialog);
    }

    @Override
    public final void onConfirm(AgreementEvent dialog) {
        MyCoinActivity.handleDialogConfirm(this.activity, dialog);
    }
}
