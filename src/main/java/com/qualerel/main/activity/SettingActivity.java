/*
 * Settings screen with two actions: opening the notification settings and signing out. Clicks go
 * through SingleClickAspect, and the static handleClick branches on the view id.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.qualerel.common.action.SingleClick;
import com.qualerel.common.action.SingleClickAspect;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.main.R;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;

import config.UserManager;

/**
 * Settings: message notifications, and signing out (back to the login screen).
 */
public class SettingActivity extends AbsActivity {

    public static void forward(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.setting));
        setTitleBar(findViewById(R.id.common_title));
        setOnClickListener(R.id.sb_notifications, R.id.btn_logout);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        SingleClickAspect.click(this, v, SettingActivityClosure::new);
    }

    /**
     * Static, so it reaches the screen only through the activity argument; ids other than the two
     * listened for do nothing.
     */
    static void handleClick(SettingActivity activity, View v, JoinPoint joinPoint) {
        if (v.getId() == R.id.sb_notifications) {
            SettingsMessageNotificationsActivity.forward(activity);
        } else if (v.getId() == R.id.btn_logout) {
            // Local sign-out runs first, then the analytics profile is signed off, before the
            // login screen starts.
            UserManager.getInstance().logout();
            MobclickAgent.onProfileSignOff();
            // NEW_TASK with CLEAR_TASK empties the back stack, so pressing back on the login
            // screen cannot return to signed-in screens.
            activity.startActivity(new Intent(activity, LoginPhoneActivitys.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }
}
