/*
 * Date dialog whose months run from 1 to 12 on both sides, converting to and from DatePicker's
 * 0-based months.
 */
package commondialog;

import android.content.Context;
import android.widget.DatePicker;

import com.qualerel.common.R;

import app.dialog.AgreementEvent;

/**
 * Picks a date; the listener gets year, month (1 to 12) and day.
 */
public class DateDialog extends AgreementEvent {

    /**
     * Must be set before either button is tapped, because both callbacks call it.
     */
    private DateListener listener;

    public DateDialog(Context context) {
        super(context, R.layout.dialog_date);
        DatePicker picker = findViewById(R.id.date_picker);
        // The picker's month 0, January, is reported as 1.
        onButton(R.id.btn_confirm, () -> listener.onSelected(this, picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
        onCancelButton(() -> listener.onCancel(this));
    }

    /**
     * Takes a 1-based month and subtracts 1 for the picker, so month 1 selects January.
     */
    public DateDialog setDate(int year, int month, int day) {
        ((DatePicker) findViewById(R.id.date_picker)).updateDate(year, month - 1, day);
        return this;
    }

    public DateDialog setListener(DateListener listener) {
        this.listener = listener;
        return this;
    }
}
