/*
 * Asks the user to confirm a coin purchase in a MessageDialog titled from coin_dialog_title. Its
 * OnConfirmListener adds nothing to SimpleConfirmListener and only gives the callback a name tied
 * to this dialog.
 */
package dialogs;

import android.content.Context;

import com.qualerel.common.R;

import commondialog.MessageDialog;
import commondialog.SimpleConfirmListener;

/**
 * A confirm of a coin purchase: what is bought and for how much.
 */
public class CoinDialog extends MessageDialog {

    public CoinDialog(Context context) {
        super(context);
        setTitle(context.getString(R.string.coin_dialog_title));
    }

    public interface OnConfirmListener extends SimpleConfirmListener {
    }
}
