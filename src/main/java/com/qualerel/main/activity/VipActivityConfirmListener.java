/*
 * Connects a PrivacyDialog confirm to VipActivity. Confirming calls the static
 * VipActivity.handleDialogConfirm with the captured activity and the dialog, and cancelling goes
 * to AgreementDialogHelper.onCancel with this listener.
 */
package com.qualerel.main.activity;

import app.dialog.AgreementEvent;
import dialogs.PrivacyDialog;
import app.dialog.AgreementDialogHelper;

public final class VipActivityConfirmListener implements PrivacyDialog.OnConfirmListener {

    public final VipActivity activity;

    public VipActivityConfirmListener(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(AgreementEvent dialog) {
        // Falls back to the interface's default cancel handling
        AgreementDialogHelper.onCancel(this, dialog);
    }

    @Override
    public final void onConfirm(AgreementEvent dialog) {
        VipActivity.handleDialogConfirm(this.activity, dialog);
    }
}
