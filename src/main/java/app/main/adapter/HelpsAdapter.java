/*
 * Lists HelpsBean help topics as SettingBar rows that open a web page when tapped. Each bind
 * writes the post title into the bar and sets a click listener. A tap builds the page URL from
 * AgreementUrls.HELP_URL plus the item's id and opens it in WebViewActivity.
 */
package app.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qualerel.common.activity.WebViewActivity;
import com.qualerel.common.utils.DpUtil;
import com.qualerel.common.views.SettingBar;
import com.qualerel.main.R;
import com.qualerel.main.bean.HelpsBean;

import base.BaseListAdapter;
import config.AgreementUrls;

public class HelpsAdapter extends BaseListAdapter<HelpsBean> {

    public HelpsAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public HelpsAdapter.HelpsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HelpsAdapter.HelpsHolder();
    }

    private final class HelpsHolder extends ItemHolder {

        private SettingBar settingBar;

        private HelpsHolder() {
            super(R.layout.helps_item);
            settingBar = findViewById(R.id.sb_content);
            // The 16dp top and bottom padding is applied once, when the holder is built, and the
            // left and right padding is set to zero; DpUtil converts dp to pixels.
            settingBar.getMainLayout().setPadding(0, DpUtil.dp2px(16), 0, DpUtil.dp2px(16));
        }

        private void onHelpClick(int position, View view) {
            // The id is appended as it is to HELP_URL; for example, an id of 12 gives HELP_URL
            // followed by 12.
            WebViewActivity.forward(getContext(), AgreementUrls.HELP_URL + getItem(position).getId());
        }

        @Override
        public void onBindView(int position) {
            settingBar.setLeftText(getItem(position).getPost_title());
            settingBar.setOnClickListener(v -> onHelpClick(position, v));
        }
    }
}
