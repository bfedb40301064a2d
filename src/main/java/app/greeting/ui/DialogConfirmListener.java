/*
 * Holds a MainMeViewHolder and routes an agreement dialog's confirm, with its event and text, to
 * MainMeViewHolder.handleConfirm for that holder; cancel is passed, together with this listener,
 * to AgreementDialogHelper.onCancel.
 */
package app.greeting.ui;

import app.dialog.AgreementDialogHelper;
import app.dialog.AgreementDialogListener;
import app.dialog.AgreementEvent;

/**
 * Adapter that passes agreement dialog results to MainMeViewHolder.
 */
public final class DialogConfirmListener implements AgreementDialogListener {
    public final MainMeViewHolder target;

    public DialogConfirmListener(MainMeViewHolder handler) {
        this.target = handler;
    }

    @Override
    public final void onConfirm(AgreementEvent event, String text) {
        MainMeViewHolder.handleConfirm(this.target, event, text);
    }

    @Override
    public void onCancel(AgreementEvent event) {
        AgreementDialogHelper.onCancel(this, event);
    }
}
