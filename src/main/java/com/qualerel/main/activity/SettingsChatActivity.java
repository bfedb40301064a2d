/*
 * Chat settings screen that mirrors the server's do-not-disturb, video and voice call switches and
 * call prices, and sends each change back as it is made. initView requests the current values once
 * and fills the three check boxes and two price bars; that request is cancelled by name in
 * onDestroy. Switch taps post the box's new checked state and flip it back when the server
 * refuses. Price rows open an input dialog and update the bar only after a successful save, while
 * the greeting and video record rows just open their own screens.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.common.action.SingleClick;
import com.qualerel.common.action.SingleClickAspect;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.common.views.SettingBar;
import com.qualerel.main.R;

import org.aspectj.lang.JoinPoint;

import app.main.http.UserApi;
import commondialog.InputConfirmListener;
import commondialog.MessageDialog;

/**
 * Chat settings: do-not-disturb, video and voice calls on or off and their prices, my greetings
 * and my video call records.
 */
public class SettingsChatActivity extends AbsActivity {

    private CheckBox disturbSwitch;
    private CheckBox videoSwitch;
    private CheckBox voiceSwitch;
    private SettingBar videoPriceBar;
    private SettingBar voicePriceBar;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, SettingsChatActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings_chat;
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.chat_settings));
        setTitleBar(findViewById(R.id.common_title));
        disturbSwitch = findViewById(R.id.switch_disturb);
        videoSwitch = findViewById(R.id.switch_video);
        voiceSwitch = findViewById(R.id.switch_voice);
        videoPriceBar = findViewById(R.id.sb_video_price);
        voicePriceBar = findViewById(R.id.sb_voice_price);
        setOnClickListener(R.id.switch_disturb, R.id.switch_video, R.id.switch_voice, R.id.sb_video_price,
                R.id.sb_voice_price, R.id.sb_greeting, R.id.sb_video_recording);
        UserApi.getChatSettings(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only the first element of info is read, as one JSON object; a non-zero code or
                // empty array leaves the controls at their layout defaults.
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    // The server flags are ints with 1 meaning on; any other value, including a
                    // missing key that getIntValue reads as 0, unchecks the box.
                    disturbSwitch.setChecked(obj.getIntValue("disturb") == 1);
                    videoSwitch.setChecked(obj.getIntValue("video_switch") == 1);
                    voiceSwitch.setChecked(obj.getIntValue("voice_switch") == 1);
                    videoPriceBar.setRightText(obj.getString("video_price"));
                    voicePriceBar.setRightText(obj.getString("voice_price"));
                }
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        SingleClickAspect.click(this, v, SettingsChatActivityClosure::new);
    }

    static void handleClick(SettingsChatActivity activity, View v, JoinPoint joinPoint) {
        int id = v.getId();
        if (id == R.id.switch_disturb) {
            // The CheckBox has already toggled itself when the click arrives, so isChecked is the
            // new value being requested, sent as 1 or 0.
            UserApi.setDisturbSwitch(activity.disturbSwitch.isChecked() ? 1 : 0, activity.answer(activity.disturbSwitch));
        } else if (id == R.id.switch_video) {
            UserApi.setVideoSwitch(activity.videoSwitch.isChecked() ? 1 : 0, activity.answer(activity.videoSwitch));
        } else if (id == R.id.switch_voice) {
            UserApi.setVoiceSwitch(activity.voiceSwitch.isChecked() ? 1 : 0, activity.answer(activity.voiceSwitch));
        } else if (id == R.id.sb_video_price) {
            // The boolean picks the video (true) or voice (false) title and endpoint inside
            // askPrice.
            activity.askPrice(activity.videoPriceBar, true);
        } else if (id == R.id.sb_voice_price) {
            activity.askPrice(activity.voicePriceBar, false);
        } else if (id == R.id.sb_greeting) {
            GreetingLanguageSettingsActivity.forward(activity);
        } else if (id == R.id.sb_video_recording) {
            VideoRecordingActivity.forward(activity);
        }
    }

    /** Toasts the answer; a refused switch flips back. */
    private HttpCallback answer(CheckBox box) {
        // A refusal undoes the toggle: e.g. the box went from off to on, the server returns a
        // non-zero code, and the box is set back to off; the server's message is toasted either
        // way.
        return new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    box.setChecked(!box.isChecked());
                }
                ToastUtil.show(msg);
            }
        };
    }

    private void askPrice(SettingBar bar, boolean video) {
        // The input starts with the price the bar shows now, so confirming without edits resends
        // the current value.
        new MessageDialog(this).setTitle(getString(video ? R.string.video_price : R.string.voice_price))
                .setInput(getString(R.string.price_hint), bar.getRightText().toString())
                .setListener((InputConfirmListener) (dialog, price) -> {
                    HttpCallback callback = new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            if (code == 0) {
                                // The bar keeps its old text unless the save succeeds, so it
                                // tracks the server's price.
                                bar.setRightText(price);
                            }
                            ToastUtil.show(msg);
                        }
                    };
                    if (video) {
                        UserApi.setVideoPrice(price, callback);
                    } else {
                        UserApi.setVoicePrice(price, callback);
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending settings request by its name before teardown, as its callback writes
        // into this screen's views.
        UserApi.cancel("getChatSettings");
        super.onDestroy();
    }
}
