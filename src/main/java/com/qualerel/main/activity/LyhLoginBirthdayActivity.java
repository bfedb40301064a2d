/*
 * Final step of sign-up: the user picks a birthday, which is sent with the token, gender and
 * invitation code from the earlier step to register. A successful reply stores the login, the IM
 * signature and the analytics sign-in. Base info then decides between the youngsters-mode screen
 * and MainActivity. The screen closes only after base info arrives.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.common.action.SingleClick;
import com.qualerel.common.action.SingleClickAspect;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.bean.UserBean;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.interfaces.CommonCallback;
import com.qualerel.common.utils.SpUtil;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.main.R;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

import event.LoginSuccessEvent;
import app.main.http.UserApi;
import config.UserManager;

/**
 * 生日选择页面
 * 用户注册第二步：选择生日，完成注册并登录
 */
public class LyhLoginBirthdayActivity extends AbsActivity {

    private DatePicker datePicker;

    public static void forward(Context context, String token, int gender, String invitationCode) {
        context.startActivity(new Intent(context, LyhLoginBirthdayActivity.class)
                .putExtra("token", token).putExtra("gender", gender).putExtra("invitationCode", invitationCode));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_birthday;
    }

    @Override
    protected void main() {
        datePicker = findViewById(R.id.date_picker);
        // Birthdays in the future cannot be picked. The picker starts at 1 January 2000, since
        // month 0 is January.
        datePicker.setMaxDate(System.currentTimeMillis());
        datePicker.updateDate(2000, 0, 1);
        setOnClickListener(R.id.login_back, R.id.btn_confirm);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        SingleClickAspect.click(this, v, LyhLoginBirthdayActivityClosure::new);
    }

    static void handleClick(LyhLoginBirthdayActivity activity, View v, JoinPoint joinPoint) {
        if (v.getId() == R.id.login_back) {
            activity.finish();
        } else if (v.getId() == R.id.btn_confirm) {
            activity.register();
        }
    }

    /**
     * Takes the same branch as handleClick, reached through the other dispatch name.
     */
    static void dispatchClick(LyhLoginBirthdayActivity activity, View v, JoinPoint joinPoint) {
        handleClick(activity, v, joinPoint);
    }

    private void register() {
        // DatePicker months are zero-based, hence the +1: 5 March 1998 gives month 2 and is sent
        // as 1998-03-05. Locale.ROOT keeps the digits ASCII in any system locale.
        String birthday = String.format(Locale.ROOT, "%04d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
        // gender defaults to 1 when the intent has none. token and invitationCode pass through as
        // stored and may be null.
        UserApi.register(getIntent().getStringExtra("token"), getIntent().getIntExtra("gender", 1), birthday,
                getIntent().getStringExtra("invitationCode"), new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0 && info.length > 0) {
                            // userinfo is itself a JSON string inside the first element, so it is
                            // parsed twice.
                            JSONObject user = JSON.parseObject(JSON.parseObject(info[0]).getString("userinfo"));
                            String uid = user.getString("id");
                            UserManager.getInstance().setLoginInfo(uid, user.getString("token"), true);
                            SpUtil.getInstance().setStringValue("txImUserSign", user.getString("usersig"));
                            MobclickAgent.onProfileSignIn("phone", uid);
                            // An isreg value of 1 is passed to MainActivity as isRegistered; any
                            // other value gives false.
                            goToMain(user.getIntValue("isreg") == 1);
                        } else {
                            ToastUtil.show(msg);
                        }
                    }
                });
    }

    private void goToMain(boolean isRegistered) {
        UserApi.getBaseInfo(new CommonCallback<UserBean>() {
            @Override
            public void callback(UserBean bean) {
                // A null bean leaves the user on this screen, logged in but not forwarded.
                if (bean != null) {
                    // Posted once the base info is in: the login screens it closes cancel that
                    // request when they go.
                    EventBus.getDefault().post(new LoginSuccessEvent());
                    // Youngsters mode takes precedence over the main screen. The value 3 is passed
                    // to AdolescentOpenActivity as is.
                    if (bean.isYoungsters()) {
                        AdolescentOpenActivity.forward(mContext, 3);
                    } else {
                        MainActivity.forward(mContext, isRegistered);
                    }
                    // This screen finishes in either branch once the next one is started.
                    finish();
                }
            }
        });
    }
}
