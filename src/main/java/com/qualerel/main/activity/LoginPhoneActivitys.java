/*
 * Runs the SMS-code login screen. A cover-flow of avatars scrolls on a timer while the user enters
 * a phone number and a code. sendLoginCode requests the code, and validateAndLogin checks the
 * inputs and the agreement box before onLogin calls UserApi.logins. handleLoginResult then either
 * sends a new user to LoginSelectGenderActivity with the registration token, or stores the
 * session, posts LoginSuccessEvent and lets goToMain choose the next screen from the base user
 * info. The screen is subscribed to LoginSuccessEvent from main until onDestroy; the event sets
 * loggedIn, and the activity finishes at once if it is already stopped, or otherwise at its next
 * onStop.
 */
package com.qualerel.main.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.common.action.KeyboardAction;
import com.qualerel.common.action.SingleClick;
import com.qualerel.common.action.SingleClickAspect;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.activity.WebViewActivity;
import com.qualerel.common.bean.UserBean;
import com.qualerel.common.custom.DrawableCheckBox;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.interfaces.CommonCallback;
import com.qualerel.common.utils.SpUtil;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.common.utils.WordUtil;
import com.qualerel.common.views.CountdownView;
import com.qualerel.common.views.Validator;
import com.qualerel.common.views.cover.RecyclerCoverFlow;
import com.qualerel.common.views.edit.ClearEditText;
import com.qualerel.main.R;

import org.aspectj.lang.JoinPoint;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import event.LoginSuccessEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import util.StringUtil2;
import app.main.http.UserApi;
import config.AgreementUrls;
import config.UserManager;
import commonadapter.AvatarAdapter;
import app.dialog.AgreementEvent;
import dialogs.PrivacyDialog;

/**
 * Main
 * 短信登录
 */
public class LoginPhoneActivitys extends AbsActivity implements View.OnClickListener, KeyboardAction {


    /**
     * Cover-flow list of login avatars that autoScrollTask moves; main assigns it before the first
     * post of that task.
     */
    private RecyclerCoverFlow avatarFlow;

    /**
     * Scrolls the avatar flow by one item interval over one second, then re-posts itself, so a
     * step starts every 2 seconds with about a second of rest after each one. The animator yields
     * absolute values from 0 to the interval, but scrollBy needs deltas, so each frame scrolls by
     * the difference from the last value seen. With an interval of 300 and frames at 0, 120 and
     * 300, the scrolls are 120 and 180, for 300 in total.
     */
    Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            ValueAnimator animator = ValueAnimator.ofInt(0, (int) avatarFlow.getIntervalDistance()).setDuration(1000);
            // One-element array so the listener lambda can update the previous value; a plain
            // local would have to be effectively final.
            int[] oldVal = new int[]{0};
            animator.addUpdateListener(animation -> {
                int newValue = (int) animation.getAnimatedValue();
                avatarFlow.scrollBy(newValue - oldVal[0], 0);
                oldVal[0] = (int) animation.getAnimatedValue();
            });
            animator.start();
            postDelayed(autoScrollTask, 2000); // 2秒
        }
    };
    private AvatarAdapter avatarAdapter;
    private ClearEditText phoneInput;
    private ClearEditText captchaInput;
    private CountdownView countdownView;
    private TextView loginButton;
    private DrawableCheckBox privacyCheckBox;
    /**
     * When true, login_tx_view is hidden; it is read from the "isError" extra in main and again in
     * onNewIntent.
     */
    private boolean isError;
    private View loginTxView;
    /**
     * Set once a LoginSuccessEvent arrives; onStop then finishes this screen instead of leaving it
     * in the back stack.
     */
    private boolean loggedIn;

    /**
     * Puts only "isError" into the intent, never "isTx", so a screen opened this way does not
     * create a OneClickLoginHelper from main.
     */
    public static void forward(Context context, boolean isError) {
        context.startActivity(new Intent(context, LoginPhoneActivitys.class)
                .putExtra("isError", isError));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_phones;
    }

    @Override
    protected void main() {
        EventBus.getDefault().register(this);
        isError = getBoolean("isError");
        // The "isTx" extra creates a OneClickLoginHelper right away, the same helper the login_tx
        // button creates.
        boolean isOneClick = getBoolean("isTx");
        if (isOneClick) {
            new OneClickLoginHelper(this);
        }
        // Requests fresh avatars before the adapter below is built. The response replaces adapter
        // data only when the cached list from UserManager was empty, so a list already on screen
        // is not swapped mid-scroll.
        fetchAvatars();
        avatarFlow = findViewById(R.id.cover_flow);
        avatarAdapter = new AvatarAdapter(mContext);
        avatarAdapter.setData(UserManager.getInstance().getLoginAvatarList());
        avatarFlow.setAdapter(avatarAdapter);
        // The flow starts at position 3, and the first auto-scroll step runs 2 seconds later.
        avatarFlow.scrollToPosition(3);
        postDelayed(autoScrollTask, 2000);
        phoneInput = findViewById(R.id.RegexEditText);
        captchaInput = findViewById(R.id.pw_captcha_view);
        countdownView = findViewById(R.id.cv_register_countdown);
        loginButton = findViewById(R.id.btn_login);
        privacyCheckBox = findViewById(R.id.privacy);
        loginTxView = findViewById(R.id.login_tx_view);
        setOnClickListener(R.id.cv_register_countdown, R.id.btn_login, R.id.login_tx);
        countdownView.setOnClickListener(this);
        countdownView.setSuffixDescription("后重新获取");
        // The two ClickableSpans cover the fixed character ranges 7 to 13 and 13 to 19 of the
        // checkbox's own text and open the user agreement and the privacy policy; if that text
        // changes, these offsets must change with it. LinkMovementMethod below is what lets the
        // spans receive taps.
        SpannableString spannableString = new SpannableString(privacyCheckBox.getText());
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.forward(mContext, AgreementUrls.USER_AGREEMENT);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link parts in color_privacy without an underline; the rest of the text
                // keeps the checkbox's style.
                ds.setColor(ContextCompat.getColor(mContext, R.color.color_privacy));
                ds.setUnderlineText(false);
            }
        }, 7, 13, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.forward(mContext, AgreementUrls.PRIVACY_POLICY);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(mContext, R.color.color_privacy));
                ds.setUnderlineText(false);
            }
        }, 13, 19, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        privacyCheckBox.setText(spannableString);
        privacyCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        // Binds the phone and code fields to the login button through Validator; validateAndLogin
        // still checks both fields itself.
        Validator.with(this)
                .addView(phoneInput)
                .addView(captchaInput)
                .setMain(loginButton)
                .build();

        // Applies isError now that loginTxView has been looked up; before that, the null check in
        // updateErrorVisibility would skip the update.
        updateErrorVisibility();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Hands the click to SingleClickAspect with a factory for LoginPhoneClickAction; the
        // private onViewClick is reached through the static dispatchClick.
        SingleClickAspect.click(this, v, LoginPhoneClickAction::new);
    }

    /**
     * Static entry that forwards to the private onViewClick; the JoinPoint argument is not read.
     */
    static void dispatchClick(LoginPhoneActivitys activity, View v, JoinPoint joinPoint) {
        activity.onViewClick(v);
    }

    /**
     * Routes by view id: the login button goes to validateAndLogin, login_tx to a new
     * OneClickLoginHelper and the countdown to sendLoginCode; other ids are ignored.
     */
    private void onViewClick(View v) {
        //连续点击只有第一次生效
        int id = v.getId();
        if (id == R.id.btn_login) {
            validateAndLogin();
        } else if (id == R.id.login_tx) {
            new OneClickLoginHelper(this);
        } else if (id == R.id.cv_register_countdown) {
            sendLoginCode();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels in-flight requests by their tag names before teardown.
        UserApi.cancel("getLoginCode");
        UserApi.cancel("setLoginInfo");
        UserApi.cancel("getBaseInfo");
        // Balances the register call in main; without it EventBus would keep a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A login or registration succeeded: this screen closes once it is out of sight, so its own
     * pending requests (cancelled in onDestroy) still end first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event) {
        loggedIn = true;
        // isAtLeast(STARTED) turns false once onStop has run, so a screen already in the
        // background finishes here. A visible one waits for onStop, for example when this screen
        // posted the event itself from handleLoginResult and goToMain is still loading base info.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Covers an event that arrived while this screen was visible.
        if (loggedIn) {
            finish();
        }
    }

    /**
     * Sends the phone and code as typed, with no checks of its own. validateAndLogin calls it
     * after its checks pass. agreeAndLogin calls it after the privacy dialog, which
     * validateAndLogin opens only once those checks have passed.
     */
    public void onLogin() {
        String phone = phoneInput.getText().toString();
        UserApi.logins(phone, captchaInput.getText().toString(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                handleLoginResult(code, msg, info);
            }
        });
    }

    /**
     * 登录按钮点击事件的统一处理
     * 1. 校验手机号和验证码
     * 2. 同意协议后直接登录，未同意则弹出协议确认窗口
     */
    private void validateAndLogin() {
        // Checks run in order and stop at the first failure, each showing a toast and focusing the
        // field at fault: phone empty, phone not exactly 11 characters (a 10-digit number fails),
        // code empty, code shorter than 6 characters.
        if (TextUtils.isEmpty(phoneInput.getText())) {
            ToastUtil.show(WordUtil.getString(R.string.auth_tip_60));
            phoneInput.requestFocus();
            return;
        }
        if (phoneInput.getText().toString().length() != 11) {
            ToastUtil.show(WordUtil.getString(R.string.auth_tip_601));
            phoneInput.requestFocus();
            return;
        }
        if (StringUtil2.isEmpty(captchaInput.getText())) {
            ToastUtil.show(R.string.common_code_input_hint);
            captchaInput.requestFocus();
            return;
        }
        if (captchaInput.getText().length() < 6) {
            ToastUtil.show(R.string.common_code_input_hints);
            captchaInput.requestFocus();
            return;
        }
        // Hides the keyboard before either branch, so it is down whether the privacy dialog opens
        // or the request is sent.
        hideKeyboard(captchaInput);
        // With the box unticked, login waits on PrivacyDialog; agreeAndLoginBridge is the static
        // path that ticks the box and continues to onLogin.
        if (!privacyCheckBox.isChecked()) {
            new PrivacyDialog(mContext).setListener(new LoginPhoneConfirmListener(this)).show();
            return;
        }
        onLogin();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that later reads of the intent see the new extras rather
        // than those the screen was first started with.
        setIntent(intent);
        isError = getBoolean("isError");
        updateErrorVisibility();
    }

    private void updateErrorVisibility() {
        // Skips the update while loginTxView has not been looked up yet.
        if (loginTxView != null){
            loginTxView.setVisibility(isError ? View.GONE : View.VISIBLE);
        }
    }
    /**
     * 登录响应结果处理
     * 1. 新用户注册：跳转到性别选择页面
     * 2. 老用户登录：直接保存登录信息并跳转首页
     */
    private void handleLoginResult(int code, String msg, String[] info) {
        // Success means code 0 with at least one info entry; anything else shows the server
        // message. info[0] is JSON whose "reg" and "userinfo" members are read as text and parsed
        // again.
        if (code == 0 && info.length > 0) {
            JSONObject obj = JSON.parseObject(info[0]);
            JSONObject regObj = JSON.parseObject(obj.getString("reg"));
            int isNewreg = regObj.getIntValue("isNewreg");
            // isNewreg == 1 passes only the registration token to LoginSelectGenderActivity.
            // Nothing is stored and no event is posted on this path, and this screen stays open
            // underneath.
            if (isNewreg  == 1){
                String token = regObj.getString("token");
                LoginSelectGenderActivity.forward(this,token);
            }else {
                JSONObject user = JSON.parseObject(obj.getString("userinfo"));
                String uid = user.getString("id");
                String token = user.getString("token");
                // Stores the session, saves usersig under "txImUserSign", reports the sign-in to
                // Umeng under "phone", then posts LoginSuccessEvent before goToMain; because this
                // screen is visible, its own onLoginSuccess only sets loggedIn.
                UserManager.getInstance().setLoginInfo(uid, token, true);
                SpUtil.getInstance().setStringValue("txImUserSign", user.getString("usersig"));
                MobclickAgent.onProfileSignIn("phone", uid);
                EventBus.getDefault().post(new LoginSuccessEvent());
                goToMain();
            }
        } else {
            ToastUtil.show(msg);
        }
    }

    // 获取用户信息后跳转到主页
    private void goToMain() {
        // Finishes only after base info arrives: users flagged as youngsters go to
        // AdolescentOpenActivity, others to MainActivity. A null bean leaves the screen open,
        // though loggedIn makes onStop close it later.
        UserApi.getBaseInfo(new CommonCallback<UserBean>() {
            @Override
            public void callback(UserBean bean) {
                if (bean != null) {
                    if (bean.isYoungsters()){
                        AdolescentOpenActivity.forward(mContext,3);
                        finish();
                    }else {
                        MainActivity.forward(mContext);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Saves the server's avatar list in UserManager on each success, so a later start of this
     * screen shows it even when the current adapter already had data.
     */
    private void fetchAvatars() {
        UserApi.getAvatars(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // info[0] is a JSON object whose "avatar" member is parsed as a list of strings.
                if (code == 0 && info.length > 0) {
                    JSONObject jsonObj = JSON.parseObject(info[0]);
                    List<String> avatars = JSON.parseArray(jsonObj.getString("avatar"),String.class);
                    UserManager.getInstance().setLoginAvatarList(avatars);
                    if (avatarAdapter.getData() == null || avatarAdapter.getData().isEmpty()) {
                        avatarAdapter.setData(UserManager.getInstance().getLoginAvatarList());
                    }
                }

            }
        });
    }



    /**
     * 发送登录验证码
     */
    private void sendLoginCode() {
        // Repeats the phone checks of validateAndLogin before requesting a code; the code field is
        // not needed here.
        String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(WordUtil.getString(R.string.auth_tip_60));
            phoneInput.requestFocus();
            return;
        }
        if (phoneInput.getText().toString().length() != 11) {
            ToastUtil.show(WordUtil.getString(R.string.auth_tip_601));
            phoneInput.requestFocus();
            return;
        }

        UserApi.getLoginCode(phone, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Both 0 and 10022 start the countdown and move focus to the code field; the
                // server message is shown in every case, success included.
                if (code == 0 || code == 10022){
                    countdownView.start();
                    captchaInput.requestFocus();
                }

                ToastUtil.show(msg);
            }
        });
    }




    /**
     * 封装跳转方法，isError 默认为 false
     */
    public static void forward(Context context) {
        forward(context, false);
    }


    /**
     * 同意协议后勾选并登录
     *
     * @param activity activity
     * @param event    event
     */
    public static void agreeAndLoginBridge(LoginPhoneActivitys activity, AgreementEvent event) {
        // Static entry that ticks the privacy box and logs in through agreeAndLogin; the event
        // argument is not read.
        activity.agreeAndLogin(event);
    }

    private void agreeAndLogin(AgreementEvent event) {
        // Ticks the box first, so a later validateAndLogin on this screen goes straight to onLogin
        // without the dialog.
        privacyCheckBox.setChecked(true);
        onLogin();
    }
}
