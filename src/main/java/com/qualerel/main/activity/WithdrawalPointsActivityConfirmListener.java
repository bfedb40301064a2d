/*
 * Connects a WithdrawalDialog confirm to WithdrawalPointsActivity. Confirming calls the static
 * WithdrawalPointsActivity.handleDialogConfirm with the activity captured at construction and the
 * dialog. Cancelling goes to AgreementDialogHelper.onCancel with this listener.
 */
package com.qualerel.main.activity;

import app.dialog.AgreementEvent;
import dialogs.WithdrawalDialog;
import app.dialog.AgreementDialogHelper;

public final class WithdrawalPointsActivityConfirmListener implements WithdrawalDialog.OnConfirmListener {

    public final WithdrawalPointsActivity activity;

    public WithdrawalPointsActivityConfirmListener(WithdrawalPointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(AgreementEvent dialog) {
        // Falls back to the interface's default cancel handling
        AgreementDialogHelper.onCancel(this, dialog);
    }

    @Override
    public final void onConfirm(AgreementEvent dialog) {
        WithdrawalPointsActivity.handleDialogConfirm(this.activity, dialog);
    }
}
