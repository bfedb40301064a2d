/*
 * Holds a single switch for message notifications, stored through SpUtil as a string under KEY.
 * The switch reads the stored value in initView and each tap writes the new state back; nothing is
 * sent to a server.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.qualerel.common.action.SingleClick;
import com.qualerel.common.action.SingleClickAspect;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.utils.SpUtil;
import com.qualerel.main.R;

import org.aspectj.lang.JoinPoint;

/**
 * Whether new messages are notified, kept in the settings.
 */
public class SettingsMessageNotificationsActivity extends AbsActivity {

    public static final String KEY = "messageNotify";
    private CheckBox notifySwitch;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, SettingsMessageNotificationsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings_notifications;
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.message_notifications));
        setTitleBar(findViewById(R.id.common_title));
        notifySwitch = findViewById(R.id.switch_notify);
        // Only the string "0" means off; a missing or any other value shows the switch on, so
        // notifications default to enabled.
        notifySwitch.setChecked(!"0".equals(SpUtil.getInstance().getStringValue(KEY)));
        setOnClickListener(R.id.switch_notify);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        SingleClickAspect.click(this, v, SettingsMessageNotificationsActivityClosure::new);
    }

    static void handleClick(SettingsMessageNotificationsActivity activity, View v, JoinPoint joinPoint) {
        if (v.getId() == R.id.switch_notify) {
            // The CheckBox has toggled before the click reaches here, so its checked state is the
            // choice to save as "1" or "0".
            SpUtil.getInstance().setStringValue(KEY, activity.notifySwitch.isChecked() ? "1" : "0");
        }
    }
}
