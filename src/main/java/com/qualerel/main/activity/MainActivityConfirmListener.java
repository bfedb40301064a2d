/*
 * Connects a text-confirm dialog to a MainActivity.TextInputHandler rather than to the activity
 * itself: the event and the entered text go to its static onConfirmText along with the stored
 * handler.
 */
package com.qualerel.main.activity;

import app.dialog.AgreementEvent;
import commondialog.TextConfirmListener;
import app.dialog.AgreementDialogHelper;

public final class MainActivityConfirmListener implements TextConfirmListener {
    /**
     * This inner handler instance receives every confirm from this listener.
     */
    public final MainActivity.TextInputHandler handler;

    public MainActivityConfirmListener(MainActivity.TextInputHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel(AgreementEvent agreementEvent) {
        AgreementDialogHelper.onCancel(this, agreementEvent);
    }

    @Override
    public final void onConfirm(AgreementEvent agreementEvent, String text) {
        MainActivity.TextInputHandler.onConfirmText(handler, agreementEvent, text);
    }
}
