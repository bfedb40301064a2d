/*
 * Dialog that lists texts as tappable rows; setList builds the rows and setListener accepts
 * several listener shapes. Every shape is wrapped into one OnItemSelectedListener, so the rows and
 * the cancel button only ever call that one field. The listener is read when a row or cancel is
 * tapped, not when set, so it may be set before or after setList.
 */
package commondialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualerel.common.R;

import java.util.List;

import app.dialog.AgreementEvent;
import dialogs.OnItemSelectedListener;
import dialogs.OnTextSelectedListener;

/**
 * A list of texts to choose one from; the listener gets the position and text chosen.
 */
public class ListDialog extends AgreementEvent {

    /**
     * Only one listener is kept; each setListener overload replaces it.
     */
    private OnItemSelectedListener listener;

    public ListDialog(Context context) {
        super(context, R.layout.dialog_list);
        // A listener has to be set before cancel is tapped.
        onCancelButton(() -> listener.onCancel(this));
    }

    public ListDialog setList(List<String> items) {
        ViewGroup container = findViewById(R.id.list_container);
        // Clearing first lets setList be called again without stacking the old rows.
        container.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_list, container, false);
            row.setText(items.get(i));
            // Copies i into an effectively final local, so each row's lambda keeps its own
            // position.
            int position = i;
            row.setOnClickListener(v -> {
                // The dialog is closed before the listener runs, so the listener sees it already
                // dismissed.
                dismiss();
                listener.onSelected(this, position, items.get(position));
            });
            container.addView(row);
        }
        return this;
    }

    public ListDialog setListener(OnItemSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public ListDialog setListener(PickerListener picker) {
        return setListener(new OnItemSelectedListener() {
            @Override
            public void onSelected(AgreementEvent dialog, int position, Object item) {
                // Passes position and item through unchanged.
                picker.onSelected(dialog, position, item);
            }

            @Override
            public void onCancel(AgreementEvent dialog) {
                picker.onCancel(dialog);
            }
        });
    }

    public ListDialog setListener(OptionListener option) {
        return setListener(new OnItemSelectedListener() {
            @Override
            public void onSelected(AgreementEvent dialog, int position, Object item) {
                // Keeps only the position and drops the item.
                option.onSelected(dialog, position);
            }

            @Override
            public void onCancel(AgreementEvent dialog) {
                option.onCancel(dialog);
            }
        });
    }

    public ListDialog setListener(SelectListener select) {
        return setListener(new OnItemSelectedListener() {
            @Override
            public void onSelected(AgreementEvent dialog, int position, Object item) {
                // Drops the position and casts the item, which is a String because setList only
                // adds Strings.
                select.onSelected(dialog, (String) item);
            }

            @Override
            public void onCancel(AgreementEvent dialog) {
                select.onCancel(dialog);
            }
        });
    }

    public ListDialog setListener(OnTextSelectedListener text) {
        return setListener(new OnItemSelectedListener() {
            @Override
            public void onSelected(AgreementEvent dialog, int position, Object item) {
                // The same adaptation as for SelectListener, for the other text callback type.
                text.onSelected(dialog, (String) item);
            }

            @Override
            public void onCancel(AgreementEvent dialog) {
                text.onCancel(dialog);
            }
        });
    }
}
