/*
 * Confirm dialog in two modes, a plain message or a text input, the input mode being switched on
 * by setInput. Both buttons prefer the input listener when one is set, so if both listeners are
 * set, the simple one is never called. With no listener set, the buttons call nothing.
 */
package commondialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualerel.common.R;

import app.dialog.AgreementEvent;

/**
 * A title, a message or an input field, and confirm and cancel buttons.
 */
public class MessageDialog extends AgreementEvent {

    private SimpleConfirmListener confirmListener;
    private InputConfirmListener inputListener;

    public MessageDialog(Context context) {
        super(context, R.layout.dialog_message);
        onButton(R.id.btn_confirm, () -> {
            if (inputListener != null) {
                // The text is trimmed, so an input of "  ab " arrives as "ab".
                inputListener.onConfirm(this, ((EditText) findViewById(R.id.et_input)).getText().toString().trim());
            } else if (confirmListener != null) {
                confirmListener.onConfirm(this);
            }
        });
        // Uses the same precedence as confirm, so cancel reaches the same listener as confirm.
        onCancelButton(() -> {
            if (inputListener != null) {
                inputListener.onCancel(this);
            } else if (confirmListener != null) {
                confirmListener.onCancel(this);
            }
        });
    }

    public MessageDialog setTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        return this;
    }

    public MessageDialog setMessage(String message) {
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        return this;
    }

    public MessageDialog setConfirm(String text) {
        ((TextView) findViewById(R.id.btn_confirm)).setText(text);
        return this;
    }

    /** Leaves only the confirm button. */
    public MessageDialog setCancel() {
        findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        return this;
    }

    /** Asks for a text in place of the message, starting from text. */
    public MessageDialog setInput(String hint, String text) {
        // Hides the message so only the input shows; a later setMessage sets text on a hidden
        // view.
        findViewById(R.id.tv_message).setVisibility(View.GONE);
        EditText input = findViewById(R.id.et_input);
        input.setVisibility(View.VISIBLE);
        input.setHint(hint);
        input.setText(text);
        return this;
    }

    public MessageDialog setListener(SimpleConfirmListener listener) {
        confirmListener = listener;
        return this;
    }

    public MessageDialog setListener(InputConfirmListener listener) {
        inputListener = listener;
        return this;
    }
}
