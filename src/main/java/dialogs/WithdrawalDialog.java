/*
 * Asks the user to confirm a points withdrawal in a MessageDialog titled from
 * withdrawal_dialog_title. Its OnConfirmListener adds nothing to SimpleConfirmListener; it only
 * names the callback for this dialog.
 */
package dialogs;

import android.content.Context;

import com.qualerel.common.R;

import commondialog.MessageDialog;
import commondialog.SimpleConfirmListener;

/**
 * A confirm of a points withdrawal or exchange: the amount and the points it takes.
 */
public class WithdrawalDialog extends MessageDialog {

    public WithdrawalDialog(Context context) {
        super(context);
        setTitle(context.getString(R.string.withdrawal_dialog_title));
    }

    public interface OnConfirmListener extends SimpleConfirmListener {
    }
}
