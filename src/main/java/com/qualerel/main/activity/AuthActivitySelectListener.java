package com.qualerel.main.activity;

import x9.AgreementEvent;
import x9.SelectListener;
import x9.SelectListenerDefaults;

/**
 * Forwards the selected info string to AuthActivity.onSelected with the held activity. A cancel
 * uses the shared default.
 */
public final class AuthActivitySelectListener implements SelectListener {
    public final AuthActivity activity;

    public AuthActivitySelectListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(AgreementEvent agreementEvent) {
        SelectListenerDefaults.cancel(this, agreementEvent);
    }

    @Override
    public final void onSelected(AgreementEvent agreementEvent, String info) {
        AuthActivity.onSelected(activity, agreementEvent, info);
    }
}
