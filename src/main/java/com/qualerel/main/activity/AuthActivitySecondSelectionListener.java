/*
 * Adapts a text-selection dialog to AuthActivity. A selection is forwarded, with the dialog and
 * the chosen action text, to the static AuthActivity.handleSecondSelection. A cancel goes to
 * AgreementDialogHelper.onCancel with this listener.
 */
package com.qualerel.main.activity;

import app.dialog.AgreementEvent;
import dialogs.OnTextSelectedListener;
import app.dialog.AgreementDialogHelper;

public final class AuthActivitySecondSelectionListener implements OnTextSelectedListener {

    public final AuthActivity activity;

    public AuthActivitySecondSelectionListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(AgreementEvent dialog) {
        // Falls back to the interface's default cancel handling
        AgreementDialogHelper.onCancel(this, dialog);
    }

    @Override
    public final void onSelected(AgreementEvent dialog, String action) {
        // The handler is static, so the activity captured at construction is passed in as its
        // first argument.
        AuthActivity.handleSecondSelection(this.activity, dialog, action);
    }
}
