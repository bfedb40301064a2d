/*
 * Displays VipPrivilegeBean entries as rows from item_vips. Each row has an icon loaded by
 * ImgLoader and two text lines taken from getText1 and getText2s. There is no selection and no
 * click handling, only display.
 */
package app.main.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qualerel.common.glide.ImgLoader;
import com.qualerel.main.R;
import com.qualerel.main.bean.VipPrivilegeBean;

import base.BaseListAdapter;

public class VipPrivilegeAdapter extends BaseListAdapter<VipPrivilegeBean> {

    public VipPrivilegeAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public PrivilegeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PrivilegeViewHolder();
    }

    private final class PrivilegeViewHolder extends ItemHolder {

        private ImageView icon;
        private TextView title;
        private TextView content;

        /**
         * The child views are looked up once when the holder is built and reused for every
         * position it binds.
         */
        PrivilegeViewHolder() {
            super(R.layout.item_vips);
            icon = findViewById(R.id.icon);
            title = findViewById(R.id.title);
            content = findViewById(R.id.content);
        }

        @Override
        public void onBindView(int position) {
            // The icon is loaded again on every bind so a recycled row gets this item's icon.
            ImgLoader.display(getContext(), getItem(position).getIcon(), icon);
            title.setText(getItem(position).getText1());
            content.setText(getItem(position).getText2s());
        }
    }
}
