/*
 * Sets the title and puts the status layout into its empty state; nothing is loaded.
 */
package com.qualerel.main.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qualerel.common.action.StatusAction;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.views.StatusLayout;
import com.qualerel.main.R;

/**
 * The impressions others left of a user (toUid); none are kept yet, so it shows the empty state.
 */
@Route(path = "/main/ImpressActivity")
public class ImpressActivity extends AbsActivity implements StatusAction {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_impress;
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.my_impression));
        setTitleBar(findViewById(R.id.common_title));
        showEmpty();
    }

    /**
     * showEmpty from StatusAction acts on this layout, so the hl_status_hint view must exist in
     * activity_impress.
     */
    @Override
    public StatusLayout getStatusLayout() {
        return findViewById(R.id.hl_status_hint);
    }
}
