/*
 * Connects an item-selection dialog to MyPhotoPubActivity. A selection is forwarded, with its
 * position and chosen item, to the static MyPhotoPubActivity.dispatchDialogAction, and a cancel
 * goes to AgreementDialogHelper.onCancel with this listener.
 */
package com.qualerel.main.activity;

import app.dialog.AgreementEvent;
import app.dialog.AgreementDialogHelper;
import dialogs.OnItemSelectedListener;

public final class MyPhotoPubActivitySelectListener implements OnItemSelectedListener {

    public final MyPhotoPubActivity activity;

    public MyPhotoPubActivitySelectListener(MyPhotoPubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(AgreementEvent dialog) {
        // Falls back to the interface's default cancel handling
        AgreementDialogHelper.onCancel(this, dialog);
    }

    @Override
    public final void onSelected(AgreementEvent dialog, int position, Object action) {
        // The chosen item must be a String or null; any other type makes this cast throw. The
        // position is passed on unchanged.
        MyPhotoPubActivity.dispatchDialogAction(this.activity, dialog, position, (String) action);
    }
}
