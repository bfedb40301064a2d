/*
 * Asks for the SMS code for a phone number passed in through forward. main shows the number,
 * starts the resend countdown at once and focuses the code field. The next button checks the code
 * and submits it with UserApi.logins. handleLoginResult then either sends a new user to
 * LoginSelectGenderActivity with the registration token, or stores the session, records whether
 * the account is registered, posts LoginSuccessEvent and lets goToMain pick the next screen. The
 * countdown view doubles as the resend button.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import com.qualerel.common.utils.WordUtil;
import com.qualerel.common.views.CountdownView;
import com.qualerel.common.views.edit.RegexEditText;
import com.qualerel.main.R;

import org.aspectj.lang.JoinPoint;
import com.umeng.analytics.MobclickAgent;

import event.LoginSuccessEvent;
import org.greenrobot.eventbus.EventBus;
import util.StringUtil2;
import app.main.http.UserApi;
import config.UserManager;

public class LoginPhoneCaptchaActivitys extends AbsActivity implements View.OnClickListener {

    private RegexEditText codeInput;
    private TextView phoneNumberText;
    private String phone;
    /**
     * Set from the "isreg" field of userinfo in handleLoginResult, before goToMain starts;
     * goToMain's callback reads it.
     */
    private boolean isRegistered;
    CountdownView countdownView;
    /**
     * main reads the "phone" extra for the prompt, and it is sent again on resend and submit.
     */
    public static void forward(Context context, String phone) {
        Intent intent = new Intent(context, LoginPhoneCaptchaActivitys.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_phones_captcha;
    }

    @Override
    protected void main() {
        phone = getIntent().getStringExtra("phone");
        codeInput = findViewById(R.id.pw_captcha_view);
        countdownView = findViewById(R.id.cv_register_countdown);
        phoneNumberText = findViewById(R.id.phone_number);
        phoneNumberText.setText(String.format(WordUtil.getString(R.string.the_verification_code_has_been_sents),phone));

        findViewById(R.id.login_back).setOnClickListener(this);
        findViewById(R.id.next_step).setOnClickListener(this);
        countdownView.setUnderline(true);
        countdownView.setOnClickListener(this);
        countdownView.setSuffixDescription("后重新获取");
        // The countdown starts as soon as the screen opens, without a request from this screen;
        // later resends come from tapping the countdown.
        countdownView.start();
        // Makes the code field focusable in touch mode so that requestFocus takes effect.
        codeInput.setFocusable(true);
        codeInput.setFocusableInTouchMode(true);
        codeInput.requestFocus();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        SingleClickAspect.click(this, v, LoginPhoneCaptchaClickAction::new);
    }

    /**
     * Static entry that forwards to the private onViewClick; the JoinPoint argument is not read.
     */
    static void dispatchClick(LoginPhoneCaptchaActivitys activity, View v, JoinPoint joinPoint) {
        activity.onViewClick(v);
    }

    private void onViewClick(View v) {
        //连续点击只有第一次生效
        if (v.getId() == R.id.login_back) {
            finish();
        } else if (v.getId() == R.id.next_step) {
            // The code must be non-empty and at least 6 characters; failures only show a toast,
            // without moving focus.
            if (StringUtil2.isEmpty(codeInput.getText())) {
                ToastUtil.show(R.string.common_code_input_hint);
                return;
            }

            if (codeInput.getText().length() < 6) {
                ToastUtil.show(R.string.common_code_input_hints);
                return;
            }
            submitCode(codeInput.getText().toString());
        }else if (v.getId() == R.id.cv_register_countdown) {
            // Resends to the phone from the intent. 0 and 10022 restart the countdown and refocus
            // the code field; only other codes show the server message.
            UserApi.getLoginCode(phone,new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code == 0 || code == 10022){
                        countdownView.start();
                        codeInput.requestFocus();
                    }else {
                        ToastUtil.show(msg);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels in-flight requests by tag before teardown; this screen never registers with
        // EventBus, so there is nothing to unregister.
        UserApi.cancel("getLoginCode");
        UserApi.cancel("setLoginInfo");
        UserApi.cancel("getBaseInfo");
        super.onDestroy();
    }
    /**
     * 提交验证码
     * @param code 验证码
     */
    private void submitCode(String code) {
        // Inside onSuccess, the code parameter is the response code and shadows the submitted code
        // argument.
        UserApi.logins(phone, code, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                handleLoginResult(code, msg, info);
            }
        });
    }

    /**
     * 登录响应结果处理
     * 1. 新用户注册：跳转到性别选择页面
     * 2. 老用户登录：直接保存登录信息并跳转首页
     */
    private void handleLoginResult(int code, String msg, String[] info) {
        if (code == 0 && info.length > 0) {
            JSONObject obj = JSON.parseObject(info[0]);
            JSONObject regObj = JSON.parseObject(obj.getString("reg"));
            int isNewreg = regObj.getIntValue("isNewreg");
            if (isNewreg  == 1){
                String token = regObj.getString("token");
                LoginSelectGenderActivity.forward(this,token);
            }else {
                JSONObject user = JSON.parseObject(obj.getString("userinfo"));
                String uid = user.getString("id");
                String token = user.getString("token");
                // isreg is read only on this branch; for new users the field keeps its default
                // false, but goToMain is never reached.
                isRegistered = user.getIntValue("isreg") == 1;
                UserManager.getInstance().setLoginInfo(uid, token, true);
                SpUtil.getInstance().setStringValue("txImUserSign", user.getString("usersig"));
                MobclickAgent.onProfileSignIn("phone", uid);

                // LoginPhoneActivitys and LoginSelectGenderActivity react to this event; this
                // activity does not subscribe and finishes itself in goToMain.
                EventBus.getDefault().post(new LoginSuccessEvent());
                goToMain();
            }
        } else {
            ToastUtil.show(msg);
        }
    }


    // 获取用户信息后跳转到主页
    private void goToMain() {
        // Finishes only once base info is non-null. MainActivity receives isRegistered, while the
        // youngsters branch does not use it.
        UserApi.getBaseInfo(new CommonCallback<UserBean>() {
            @Override
            public void callback(UserBean bean) {
                if (bean != null) {
                    if (bean.isYoungsters()){
                        AdolescentOpenActivity.forward(mContext,3);
                        finish();
                    }else {
                        MainActivity.forward(mContext,isRegistered);
                        finish();
                    }
                }
            }
        });
    }
}
