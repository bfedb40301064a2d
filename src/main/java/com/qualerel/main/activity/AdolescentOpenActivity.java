/*
 * Shows a fixed title and tip text; the confirm button only finishes this screen, returning to
 * whatever started it.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.qualerel.common.activity.AbsActivity;
import com.qualerel.main.R;

/**
 * Youth mode is on for this account: the screen says so in place of the main screen.
 */
public class AdolescentOpenActivity extends AbsActivity {

    public static void forward(Context context, int type) {
        context.startActivity(new Intent(context, AdolescentOpenActivity.class).putExtra("type", type));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adolescent_open;
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.adolescent_mode));
        ((TextView) findViewById(R.id.tip)).setText(R.string.adolescent_tip);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> finish());
    }
}
