/*
 * onCreate sets mContext and shows getLayoutId(). If an R.id.btn_back view is present, it makes
 * that view call onBackPressed, and only then runs main(), so subclasses find their views ready in
 * initView. The title bar helpers make the status bar transparent and pad the bar below it. As a
 * HandlerAction, the activity posts to the main thread under itself, and onDestroy drops those
 * posts before the activity goes away.
 */
package com.qualerel.common.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.qualerel.common.R;
import com.qualerel.common.action.HandlerAction;

/**
 * Base of the app's screens: shows getLayoutId(), wires the title bar's back button, then runs
 * main() (whose default is initView()).
 */
public abstract class AbsActivity extends FragmentActivity implements View.OnClickListener, HandlerAction {

    protected Context mContext;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        View back = findViewById(R.id.btn_back);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
        // A subclass that overrides main() skips initView() unless it calls initView() or
        // super.main().
        main();
    }

    protected void main() {
        initView();
    }

    protected void initView() {
    }

    protected void setTitleText(String title) {
        TextView titleView = findViewById(R.id.titleView);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected void setTitleBar(View titleBar) {
        fitTitleBar(this, titleBar);
    }

    /** A title bar on white, with dark status bar icons. */
    protected void setTitleBarWhite(View titleBar) {
        fitTitleBar(this, titleBar);
        titleBar.setBackgroundColor(Color.WHITE);
        // ORs the flag into the ones fitTitleBar just set, so the layout flags stay.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Lets the screen draw under a transparent status bar and moves titleBar's content below it.
     */
    public static void fitTitleBar(Activity activity, View titleBar) {
        if (titleBar == null) {
            return;
        }
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The system's own status bar height resource; when it is missing, id is 0 and no padding
        // is added.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        // The height is added to the bar's existing top padding, so fitting the same bar twice
        // pads it twice.
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + height,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }

    /** Makes this screen the click listener of each of these views. */
    protected void setOnClickListener(int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    protected boolean getBoolean(String key) {
        // A missing extra reads as false.
        return getIntent().getBooleanExtra(key, false);
    }

    /**
     * The views given to setOnClickListener come here; screens that register any override it.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        // Posts made under this activity are removed first, so none of them runs after it is
        // destroyed.
        removeCallbacks();
        super.onDestroy();
    }
}
