/*
 * Displays GreetingBean greetings with their review status and a delete button. Deletions go to an
 * OnItemDeleteListener; the adapter never removes items itself. The owner sets that listener
 * through setActionListener. Each bind attaches a click handler that passes the item and its
 * position back, so the caller must change the list itself.
 */
package app.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qualerel.main.R;
import com.qualerel.main.bean.GreetingBean;

import base.BaseListAdapter;

public class GreetingAdapter extends BaseListAdapter<GreetingBean> {
    /**
     * May stay null, in which case taps on the delete button do nothing.
     */
    private OnItemDeleteListener actionListener;

    public GreetingAdapter(@NonNull Context context) {
        super(context);
    }
    public void setActionListener(OnItemDeleteListener actionListener) {
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public GreetingAdapter.GreetingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GreetingHolder();
    }

    private final class GreetingHolder extends ItemHolder {
        private TextView statusView;
        private TextView contentView;
        private ImageView deleteView;

        private GreetingHolder() {
            super(R.layout.item_greeting_text_settings);
            statusView=findViewById(R.id.greeting_audit_status);
            contentView=findViewById(R.id.text);
            deleteView=findViewById(R.id.delete);
        }
        private void onDeleteClick(int position, View view) {
            if (actionListener != null) {
                actionListener.onItemDelete(getItem(position), position);
            }
        }
        @Override
        public void onBindView(int position) {
            // Status 1 gets no background and a hidden label, 0 gets the audit background, and any
            // other value gets the refuse background. For example, status 2 shows the refuse
            // drawable with the rejected text.
            Drawable bgRes;
            if (getItem(position).getStatus() == 1) {
                bgRes = null;
            } else {
                bgRes = getDrawable(getItem(position).getStatus() == 0
                        ? R.drawable.bg_greeting_audit_status
                        : R.drawable.bg_greeting_audit_status_refuse);
            }

            statusView.setBackground(bgRes);
            statusView.setVisibility(getItem(position).getStatus() == 1 ? View.GONE : View.VISIBLE);
            // Only status 0 shows the under-review text; every other status sets the rejected
            // text, even status 1, whose label is already hidden.
            statusView.setText(getItem(position).getStatus() == 0 ? "审核中" : "已拒绝");

            contentView.setText(getItem(position).getContent());

            // The listener is replaced on each bind and captures the position of that bind, which
            // is the position onItemDelete receives.
            deleteView.setOnClickListener(v -> onDeleteClick(position, v));
        }
    }

    /**
     * Implemented by the owner to handle deleting the given greeting; position is the index the
     * row was last bound at.
     */
    public interface OnItemDeleteListener {
        void onItemDelete(GreetingBean bean, int position);
    }


}
