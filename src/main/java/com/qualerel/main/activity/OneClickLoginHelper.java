/*
 * Runs one-tap phone login. Construction builds the auth page config and its custom view, then
 * pre-logs-in; on success the SDK's login page opens with a LoginCallback, which returns the token
 * to oneClickLogin. The server reply either sends a new registration to gender selection, or
 * stores the session, signs in to IM and analytics, posts LoginSuccessEvent and picks the
 * adolescent or main screen from base info. Each screen change is paired with release, which
 * closes the dialog and the auth page and calls removeCallbacks for the self-reposting avatar
 * scroll task.
 */
package com.qualerel.main.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.common.R;
import com.qualerel.common.action.HandlerAction;
import com.qualerel.common.action.HandlerHelper;
import com.qualerel.common.bean.UserBean;
import com.qualerel.common.http.CommonHttpUtil;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.DialogUitl;
import com.qualerel.common.utils.L;
import com.qualerel.common.utils.SpUtil;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.common.utils.WordUtil;
import com.qualerel.common.views.cover.RecyclerCoverFlow;
import com.umeng.analytics.MobclickAgent;

import event.LoginSuccessEvent;
import org.greenrobot.eventbus.EventBus;
import app.im.MessageManager;
import g9.PreLoginListener;
import h9.AuthPageConfig;
import h9.AuthSdk;
import i9.UnCheckWay;
import app.main.http.UserApi;
import config.AgreementUrls;
import config.UserManager;
import commonadapter.AvatarAdapter;

import java.util.List;

public class OneClickLoginHelper implements HandlerAction {
    private String tag = "tx";
    /**
     * Package-private so LoginCallback can open the phone login screen from the same activity.
     */
    Activity activity;
    /**
     * Created once by initAuthPage and nulled by release; after that, preLogin no longer shows or
     * dismisses anything.
     */
    private Dialog loginDialog;
    /**
     * Assigned only in initAuthPage; avatarScrollTask uses it without a null check, so the task
     * relies on it being set first.
     */
    private RecyclerCoverFlow coverFlow;
    /**
     * Set from a returning user's isreg flag and passed to MainActivity.forward; the
     * new-registration path never sets it.
     */
    private boolean isRegistered;
    /**
     * Null when the cover flow is hidden, since only that branch creates it.
     */
    private AvatarAdapter avatarAdapter;

    /**
     * The config is built before preLogin because its success path calls startLogin, which passes
     * authPageConfig to the SDK.
     */
    public OneClickLoginHelper(Activity activity) {
        this.activity = activity;
        initAuthPage();
        preLogin();
    }

    /**
     * Caches the server's avatar list in UserManager and fills the adapter only when it has no
     * data yet, so a list already shown from the cache is not replaced. A nonzero code or empty
     * info leaves both unchanged.
     */
    private void loadAvatars() {
        UserApi.getAvatars(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    // info[0] is a JSON object whose avatar field is itself a JSON array in string
                    // form, which is why a second parse into a String list follows.
                    JSONObject jsonObject = JSON.parseObject(info[0]);
                    List<String> avatarList = JSON.parseArray(jsonObject.getString("avatar"), String.class);
                    UserManager.getInstance().setLoginAvatarList(avatarList);
                    if (avatarAdapter != null && (avatarAdapter.getData() == null || avatarAdapter.getData().isEmpty())) {
                        avatarAdapter.setData(UserManager.getInstance().getLoginAvatarList());
                    }
                }
            }
        });
    }

    /**
     * Scrolls the carousel by one interval over 1000 ms, then reposts itself for 2000 ms later, so
     * it keeps looping until release calls removeCallbacks.
     */
    Runnable avatarScrollTask = new Runnable() {
        // scrollBy is relative, so each frame scrolls only the change since the previous one; for
        // animated values 0, 40 and 100 it scrolls 40 then 60, which totals the 100-pixel
        // interval.
        private void applyScroll(int[] lastValue, ValueAnimator animation) {
            int currentIntegerValue = (int) animation.getAnimatedValue();
            coverFlow.scrollBy(currentIntegerValue - lastValue[0], 0);
            lastValue[0] = (int) animation.getAnimatedValue();
        }

        @Override
        public void run() {
            ValueAnimator animator = ValueAnimator.ofInt(0, (int) coverFlow.getIntervalDistance());
            animator.setDuration(1000);
            // A one-element array lets the lambda keep the previous value, because locals captured
            // by a lambda must be effectively final.
            int[] lastValue = new int[1];
            lastValue[0] = 0;
            animator.addUpdateListener(animation -> applyScroll(lastValue, animation));
            animator.start();
            postDelayed(avatarScrollTask, 2000);
        }
    };

    /**
     * Picks the next screen from base info: adolescent users go to AdolescentOpenActivity with 3,
     * and others go to MainActivity with isRegistered. A null bean takes neither branch, and
     * release is not called.
     */
    private void jumpAfterLogin() {
        UserApi.getBaseInfo(new com.qualerel.common.interfaces.CommonCallback<UserBean>() {
            @Override
            public void callback(UserBean bean) {
                if (bean != null) {
                    if (bean.isYoungsters()) {
                        AdolescentOpenActivity.forward(activity, 3);
                        release();
                    } else {
                        release();
                        MainActivity.forward(activity, isRegistered);
                    }
                }
            }
        });
    }

    /**
     * The layout is inflated against a full-size RelativeLayout only to get its layout params;
     * because attachToRoot is false, the content itself is returned, with the operator line and
     * the alternate-login click added.
     */
    private View createAuthView(Context context, int layoutId) {
        RelativeLayout parentRelativeLayout = new RelativeLayout(context);
        parentRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        //inflate view
        RelativeLayout content = (RelativeLayout) LayoutInflater.from(context).inflate(layoutId, parentRelativeLayout, false);
        TextView state_text = content.findViewById(R.id.cmcc_ouath_state_text);
        String operatorType = AuthSdk.getInstance().getOperatorType(context);
        // Operator codes "1" to "3" each set a provider line; any other value leaves the layout's
        // own text in place.
        switch (operatorType) {
            case "1":
                state_text.setText("手机认证服务由中国移动提供");
                break;
            case "2":
                state_text.setText("手机认证服务由中国联通提供");
                break;
            case "3":
                state_text.setText("手机认证服务由中国电信提供");
                break;
            default:
                break;
        }
        content.findViewById(R.id.login_phone).setOnClickListener(view -> onLoginPhoneClick(view));
        return content;
    }

    private void startLogin() {
        // A new LoginCallback carrying this helper is created on each call, and authPageConfig
        // must already be built.
        AuthSdk.getInstance().login(activity, new LoginCallback(this), authPageConfig);
    }

    /**
     * Release comes before forwarding, so the dialog and the auth page are closed before the phone
     * login screen opens.
     */
    private void onLoginPhoneClick(View view) {
        release();
        LoginPhoneActivitys.forward(activity);
    }

    /**
     * Called by LoginCallback once the SDK returns a token; handleLoginResult handles the server
     * reply.
     */
    final void oneClickLogin(String token, String state) {
        UserApi.OneClickLogin(token, state, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                handleLoginResult(code, msg, info);
            }
        });
    }

    /**
     * With a zero code and data, the method branches on reg.isNewreg: 1 sends the reg token to
     * gender selection, and any other value signs in from userinfo. A nonzero code or empty info
     * only shows msg and leaves the auth page open.
     */
    private void handleLoginResult(int code, String msg, String[] info) {
        if (code == 0 && info.length > 0) {
            JSONObject jsonObject = JSON.parseObject(info[0]);
            JSONObject regObj = JSON.parseObject(jsonObject.getString("reg"));
            if (regObj.getIntValue("isNewreg") == 1) {
                String token = regObj.getString("token");
                release();
                LoginSelectGenderActivity.forward(activity, token);
            } else {
                JSONObject userObj = JSON.parseObject(jsonObject.getString("userinfo"));
                String uid = userObj.getString("id");
                String token = userObj.getString("token");
                // Only an isreg of exactly 1 makes isRegistered true.
                isRegistered = userObj.getIntValue("isreg") == 1;
                // Session values are stored before LoginSuccessEvent is posted, so they are
                // already in place when it is delivered.
                UserManager.getInstance().setLoginInfo(uid, token, true);
                //更新用户个人信息，登录成功
                SpUtil.getInstance().setStringValue("txImUserSign", userObj.getString("usersig"));
                MobclickAgent.onProfileSignIn("phone", uid);
                MessageManager.getInstance().loginImClient(uid);
                EventBus.getDefault().post(new LoginSuccessEvent());

                // Navigation waits on the base-info request, and release happens inside its
                // callback.
                jumpAfterLogin();
            }
        } else {
            ToastUtil.show(msg);
        }
    }

    /**
     * Built by initAuthPage and read by startLogin; it stays null until initAuthPage completes.
     */
    AuthPageConfig authPageConfig;

    protected void initAuthPage() {
        if (loginDialog == null) {
            loginDialog = DialogUitl.loginAuthDialog(activity);
        }
        View view = createAuthView(activity, R.layout.login_view);
        L.e("main---" + System.currentTimeMillis());

        coverFlow = view.findViewById(com.qualerel.main.R.id.cover_flow);
        // The carousel is wired only when the layout shows it; otherwise no adapter, avatar
        // request or scroll task is created.
        if (coverFlow.getVisibility() == View.VISIBLE) {
            avatarAdapter = new AvatarAdapter(activity);
            avatarAdapter.setData(UserManager.getInstance().getLoginAvatarList());
            coverFlow.setAdapter(avatarAdapter);
            coverFlow.scrollToPosition(3);
            loadAvatars();
            // The first scroll runs 2000 ms after setup, and the task reschedules each later one
            // itself.
            postDelayed(avatarScrollTask, 2000);
        }

        AuthPageConfig.Builder configBuilder = new AuthPageConfig.Builder();
        configBuilder.setAuthContentView(view);//自定义布局
        //State
        configBuilder.setStatusBar(Color.TRANSPARENT, true);///设置状态栏控件颜色
        configBuilder.setFitsSystemWindows(false);
        //number
        configBuilder.setNumberColor(ContextCompat.getColor(activity, R.color.color_one_click_login_number));
        configBuilder.setNumberSize(30, true);
        configBuilder.setNumberOffsetX(0);
        configBuilder.setNumFieldOffsetY(WordUtil.getInteger(R.integer.one_login_num_field_offset_y));
        //login
        configBuilder.setLoginBtnBg(R.drawable.login_btns);
        configBuilder.setLoginBtnText(activity.getResources().getString(R.string.login_one_click_login));
        configBuilder.setLoginBtnTextSize(16);
        configBuilder.setLoginBtnTextBold(false);
        configBuilder.setLoginBtnWidth(320);
        configBuilder.setLoginBtnHight(48);
        configBuilder.setLoginBtnTextColor(ContextCompat.getColor(activity, R.color.color_one_click));
        configBuilder.setLogBtnOffsetY(WordUtil.getInteger(R.integer.one_login_log_btn_offset_y));
        configBuilder.setLogBtnMarginLeft(20);
        configBuilder.setLogBtnMarginRight(20);
        //check
        configBuilder.setUnCheckWay(UnCheckWay.DEFAULT);
        configBuilder.setProtocolSelected(false);
        configBuilder.setCheckTipText("请勾选同意服务条款");
        //privacy
        configBuilder.setProtocol("平台协议", AgreementUrls.PLATFORM);
        configBuilder.setSecondProtocol("隐私权政策", AgreementUrls.PRIVACY);
        configBuilder.setPrivacyContentText("我已阅读并同意$$运营商条款$$平台协议、隐私权政策");
        configBuilder.setPrivacyBookSymbol(true);
        configBuilder.setPrivacyAnimationBoolean(true);
        configBuilder.setPrivacyColor(activity.getColor(R.color.color_privacy), activity.getColor(R.color.color_one_click_login_privacy));
        configBuilder.setPrivacyOffsetY(WordUtil.getInteger(R.integer.one_login_privacy_offset_y));
        configBuilder.setPrivacyMarginLeft(43);
        configBuilder.setPrivacyMarginRight(43);
        configBuilder.setPrivacyTextSize(12);
        configBuilder.setClauseBaseColor(activity.getColor(R.color.color_one_click_login_privacy));//隐私条款文字颜色（单独控制字体或者链接颜色的接口）
        configBuilder.setClauseColor(activity.getColor(R.color.color_privacy));
        //隐私页
        configBuilder.setIsGravityCenter(false);
        configBuilder.setCheckBoxLocation(0);
        configBuilder.setCheckBoxImageWidth(12);
        configBuilder.setCheckBoxImageheight(12);
        configBuilder.setPrivacyNavBgColor(Color.WHITE);
        configBuilder.setPrivacyNavTextColor(0xFF787373);
        configBuilder.setPrivacyNavTextSize(15);
        configBuilder.setPrivacyNavReturnBackClauseLayoutResID(R.layout.tx_title_layout);
        // Auto-close is off, so the page is closed by release through closeOauthPage.
        configBuilder.setAutoClosAuthPage(false);
        configBuilder.setAppLanguageType(0);
        authPageConfig = configBuilder.build();
    }

    /**
     * Dismisses and drops the dialog, calls removeCallbacks, cancels the named requests, and
     * closes the auth page. Repeated calls skip the dialog because it is nulled after dismiss.
     */
    protected void release() {
        L.e("onDestroy----" + System.currentTimeMillis());
        if (loginDialog != null) {
            loginDialog.dismiss();
            loginDialog = null;
        }
        removeCallbacks();
        CommonHttpUtil.cancel("getQQLoginUnionID");
        UserApi.cancel("loginByThird");
        UserApi.cancel("getBaseInfo");
        AuthSdk.getInstance().closeOauthPage();
    }

    /**
     * Shows the dialog if it is hidden and dismisses it if it is already showing; with no dialog,
     * neither happens. Pre-login then either opens the auth page through startLogin, or on failure
     * releases the helper and opens phone login with true.
     */
    public void preLogin() {
        if (loginDialog != null && !loginDialog.isShowing()) {
            loginDialog.show();
        } else if (loginDialog != null) {
            loginDialog.dismiss();
        }
        L.e("preLogin---" + System.currentTimeMillis());
        AuthSdk.getInstance().preLogin(activity, new PreLoginListener() {
            /**
             * 预登录成功，调用一键登录接口
             */
            @Override
            public void onPreLoginSuccess() {
                L.e("预登录成功");
                startLogin();
            }

            @Override
            public void onPreLoginFailure(String reason) {
                L.e("预登录失败:" + reason + "---" + System.currentTimeMillis());
                release();
                LoginPhoneActivitys.forward(activity, true);
            }
        });
    }

    @Override
    public Handler getHandler() {
        return HandlerHelper.getHandler(this);
    }

    @Override
    public boolean post(Runnable r) {
        return HandlerHelper.post(this, r);
    }

    @Override
    public boolean postAtTime(Runnable r, long uptimeMillis) {
        return HandlerHelper.postAtTime(this, r, uptimeMillis);
    }

    @Override
    public boolean postDelayed(Runnable r, long delayMillis) {
        return HandlerHelper.postDelayed(this, r, delayMillis);
    }

    @Override
    public void removeCallbacks() {
        HandlerHelper.removeCallbacks(this);
    }

    @Override
    public void removeCallbacks(Runnable r) {
        HandlerHelper.removeCallbacks(this, r);
    }
}
