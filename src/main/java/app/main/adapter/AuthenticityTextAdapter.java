/*
 * Lists AuthenticityBean.TextBean entries as title and content text pairs from the
 * authenticity_text_item layout. Each holder finds its two TextViews once, when it is built.
 * onBindView then copies getT1 into the title and getT2 into the content for the item at the bound
 * position.
 */
package app.main.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qualerel.main.R;
import com.qualerel.main.bean.AuthenticityBean;

import base.BaseListAdapter;

public class AuthenticityTextAdapter extends BaseListAdapter<AuthenticityBean.TextBean> {


    public AuthenticityTextAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public AuthenticityTextAdapter.TextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AuthenticityTextAdapter.TextHolder();
    }

    private final class TextHolder extends ItemHolder {
        private TextView titleView;
        private TextView contentView;



        private TextHolder() {
            super(R.layout.authenticity_text_item);
            titleView=findViewById(R.id.title);
            contentView=findViewById(R.id.content);

        }

        @Override
        public void onBindView(int position) {
            // Both texts are overwritten on every bind, so a recycled holder never keeps the text
            // of the item it showed before.
            titleView.setText(getItem(position).getT1());
            contentView.setText( getItem(position).getT2());

        }
    }
}
