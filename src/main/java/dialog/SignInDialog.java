/*
 * Runs the daily sign-in as a dialog. The constructor puts a SignInDayAdapter in a four-column
 * grid and wires the sign and cancel buttons; callers then fill the dialog through the chained
 * setters for tip, signed state, days and listener. Pressing sign calls UserApi.signIn, whose
 * reply message is always toasted; only code 0 marks the button done, closes the dialog and
 * reports to the listener. The listener must be set before either button can be pressed, because
 * both paths call it without a check.
 */
package dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.common.R;
import com.qualerel.common.bean.SignInInfoBean;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.ToastUtil;

import java.util.List;

import app.dialog.AgreementEvent;
import app.main.http.UserApi;

/**
 * The daily sign-in: the week's rewards, and a button that signs in today unless that is done.
 */
public class SignInDialog extends AgreementEvent {

    private final SignInDayAdapter adapter;
    private ConfirmListener listener;

    public SignInDialog(Context context) {
        super(context, R.layout.dialog_sign_in);
        RecyclerView recycler = findViewById(R.id.recycler);
        // Four cells per row; a longer day list wraps into further rows.
        recycler.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new SignInDayAdapter(context);
        recycler.setAdapter(adapter);
        findViewById(R.id.btn_sign).setOnClickListener(v -> signIn());
        // The lambda reads the listener field when it is clicked, so a listener set later through
        // setListener is the one used.
        onCancelButton(() -> listener.onCancel(this));
    }

    public SignInDialog setTip(String tip) {
        ((TextView) findViewById(R.id.tip)).setText(tip);
        return this;
    }

    /** Signed today: the button says so and does nothing. */
    public SignInDialog setSigin(boolean signed) {
        TextView button = findViewById(R.id.btn_sign);
        // Disabling the button once signed keeps this dialog from sending a second sign-in
        // request.
        button.setEnabled(!signed);
        button.setText(signed ? R.string.sign_in_done : R.string.sign_in_now);
        return this;
    }

    public SignInDialog setList(List<SignInInfoBean.DayBean> list) {
        adapter.setData(list);
        return this;
    }

    public SignInDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * A request is sent on every press while the button is enabled. A reply with a nonzero code
     * leaves the button enabled, so the user can try again.
     */
    private void signIn() {
        UserApi.signIn(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
                if (code == 0) {
                    // The button is marked done and the dialog is dismissed before the listener
                    // runs, so the listener receives a dialog that is already closed.
                    setSigin(true);
                    dismiss();
                    listener.onConfirm(SignInDialog.this);
                }
            }
        });
    }
}
