/*
 * Shows a main-screen notice in a MessageDialog titled from main_notice_title. Its
 * OnConfirmListener adds nothing to SimpleConfirmListener; it only names the callback for this
 * dialog.
 */
package dialogs;

import android.content.Context;

import com.qualerel.common.R;

import commondialog.MessageDialog;
import commondialog.SimpleConfirmListener;

/**
 * A notice of the main screen with a confirm button.
 */
public class MainNoticeDialog extends MessageDialog {

    public MainNoticeDialog(Context context) {
        super(context);
        setTitle(context.getString(R.string.main_notice_title));
    }

    public interface OnConfirmListener extends SimpleConfirmListener {
    }
}
