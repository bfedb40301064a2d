/*
 * Builds a titleless dialog from a layout with a transparent, full-width window. Subclasses wire
 * their buttons so that each click closes the dialog before its action runs.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.qualerel.common.R;

/**
 * The app's dialogs: a layout in a plain window as wide as the screen. Every dialog listener gets
 * the dialog it came from.
 */
public class AgreementEvent extends Dialog {

    public AgreementEvent(Context context, int layoutId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        // A transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** A button that closes the dialog and then runs action. */
    protected void onButton(int id, Runnable action) {
        View button = findViewById(id);
        button.setOnClickListener(v -> {
            // The dialog is dismissed first, so the action always runs with it already closed.
            dismiss();
            action.run();
        });
    }

    /** The close button of the layout, when it has one, cancels. */
    protected void onCancelButton(Runnable cancel) {
        // Layouts without btn_cancel are allowed; then no cancel button is wired and cancel is
        // never run from here.
        if (findViewById(R.id.btn_cancel) != null) {
            onButton(R.id.btn_cancel, cancel);
        }
    }
}
