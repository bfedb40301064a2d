/*
 * Hosts the user's album screen: initView sets the title bar, shows a right-hand button that opens
 * MyWallActivity, and attaches a MyAlbumView to the container layout. Clicks pass through
 * SingleClickAspect, which reaches onViewClick only via the static handleClick. The album contents
 * are reloaded in each onResume, so coming back from another screen refreshes them.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.qualerel.common.action.SingleClick;
import com.qualerel.common.action.SingleClickAspect;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.utils.WordUtil;
import com.qualerel.main.R;

import org.aspectj.lang.JoinPoint;

import app.greeting.ui.MyAlbumView;

/**
 * ================================================
 * MyPhotoActivity(我的相册)
 * <p>
 * ================================================
 */
public class MyPhotoActivity extends AbsActivity implements View.OnClickListener {

    private TextView rightButton;
    private MyAlbumView albumHelper;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, MyPhotoActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_album;
    }

    @Override
    protected void initView() {
        setTitleText(WordUtil.getString(R.string.video_my_album));
        setTitleBar(findViewById(R.id.common_title));
        rightButton = findViewById(R.id.btn_right);
        rightButton.setText(getString(R.string.background_wall));
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.VISIBLE);
        // 添加布局
        albumHelper = new MyAlbumView(mContext, findViewById(R.id.container));
        albumHelper.addToParent();
        // Subscribed right after attaching so the album view follows this activity's lifecycle.
        albumHelper.subscribeActivityLifeCycle();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The aspect gets a factory for MyPhotoActivityClosure; the actual handling runs through
        // handleClick.
        SingleClickAspect.click(this, view, MyPhotoActivityClosure::new);
    }

    static void handleClick(MyPhotoActivity activity, View view, JoinPoint joinPoint) {
        activity.onViewClick(view);
    }

    private void onViewClick(View view) {
        if (view.getId() == R.id.btn_right) {
            MyWallActivity.forward(mContext);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guarded because albumHelper is only assigned in initView.
        if (albumHelper != null) {
            albumHelper.loadData();
        }
    }
}
