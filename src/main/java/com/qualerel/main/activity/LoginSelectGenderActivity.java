/*
 * Collects a gender and an optional invitation code for a new account, keeps the registration
 * token from the previous step and passes all three to LyhLoginBirthdayActivity. main reads the
 * token, registers for LoginSuccessEvent and styles the invitation label. Once the decor view's
 * queue runs, the code field is filled from a clipboard entry wrapped in '#'. Gender taps set the
 * gender field and redraw both icons; the screen finishes on back or when LoginSuccessEvent
 * arrives.
 */
package com.qualerel.main.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.common.action.SingleClick;
import com.qualerel.common.action.SingleClickAspect;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.views.edit.RegexEditText;
import com.qualerel.main.R;

import org.aspectj.lang.JoinPoint;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.LoginSuccessEvent;

import util.StringUtil2;

/**
 * 性别选择页面
 * 用户注册第一步：选择性别
 * 主要功能：
 * 1. 性别选择（男/女）
 * 2. 邀请码输入（可选）
 * 3. 预填充邀请码功能
 */
public class LoginSelectGenderActivity extends AbsActivity implements View.OnClickListener {

    private ImageView maleIcon;
    private ImageView femaleIcon;
    private RegexEditText invitationCodeInput;
    /**
     * Registration token from the "token" extra, passed on unchanged to the birthday step.
     */
    private String token;

    /**
     * 活动跳转方法
     * @param context 上下文
     * @param token 验证token
     */
    public static void forward(Context context, String token) {
        context.startActivity(new Intent(context, LoginSelectGenderActivity.class)
                .putExtra("token", token));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_select_gender_mmy;
    }

    @Override
    protected void main() {
        token = getIntent().getStringExtra("token");
        // Registered here and unregistered in onDestroy, so any LoginSuccessEvent posted while the
        // screen exists finishes it.
        EventBus.getDefault().register(this);
        
        // 初始化视图组件
        findViewById(R.id.login_back).setOnClickListener(this);
        maleIcon = findViewById(R.id.gender_man_text);
        femaleIcon = findViewById(R.id.gender_woman_text);
        TextView invitationCodeText = findViewById(R.id.invitation_code);
        findViewById(R.id.gender_man).setOnClickListener(this);
        findViewById(R.id.gender_woman).setOnClickListener(this);

        // 设置点击事件监听器
        setOnClickListener(R.id.gender_man, R.id.gender_woman,
                R.id.gender_man_text, R.id.gender_woman_text);

        // 设置邀请码提示文本样式
        SpannableString spannableString = new SpannableString("邀请码 (选填)");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getColor(R.color.color_839DF7));
        // Colors from index 3 to the end: in the 8-character "邀请码 (选填)" that is " (选填)", and the
        // first three characters keep the default color.
        spannableString.setSpan(foregroundColorSpan, 3, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        invitationCodeText.setText(spannableString);
        
        // 初始化邀请码输入框
        invitationCodeInput = findViewById(R.id.invitation_code_ent);
        findViewById(R.id.next).setOnClickListener(this);
        
        // 页面加载完成后尝试粘贴邀请码
        getWindow().getDecorView().post(this::pasteClipboardCode);
        
        // 默认选择男
        updateGenderIcons();
    }

    /**
     * 更新性别图标显示
     * 选中状态和未选中状态使用不同的图标
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateGenderIcons() {
        // Both icons use the same two drawables, with ic_gender1 on the selected one. gender is
        // already 1 from its field initializer when main calls this, so the male icon starts
        // selected.
        int maleIconRes = (gender == 1) ? R.mipmap.ic_gender1 : R.mipmap.ic_gender;
        int femaleIconRes = (gender == 2) ? R.mipmap.ic_gender1 : R.mipmap.ic_gender;
        maleIcon.setImageDrawable(getDrawable(maleIconRes));
        femaleIcon.setImageDrawable(getDrawable(femaleIconRes));
    }

    /**
     * 获取剪贴板中的邀请码
     * 邀请码格式：#邀请码#
     */
    public String getClipboardContent() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();

        String result = "";
        
        // Returns the first item's text only when it starts and ends with '#', with every '#'
        // removed: "#AB12#" gives "AB12", "#A#B#" gives "AB", and a lone "#" gives "". Any other
        // text, no clip or no items give "".
        if (clip != null && clip.getItemCount() > 0) {
            ClipData.Item item = clip.getItemAt(0);
            if (item != null && item.getText() != null) {
                result = item.getText().toString();
                if (!StringUtil2.isEmpty(result) && result.length() >= 1) {
                    if ("#".equals(result.substring(0, 1)) &&
                            "#".equals(result.substring(result.length() - 1))) {
                        result = result.replaceAll("#", "");
                        return result;
                    }
                }

                return "";
            }
        }
        return result;
    }

    /**
     * 页面加载时自动填充邀请码
     */
    private void pasteClipboardCode() {
        // Writes the result even when it is "", so without a marked code the field is set empty.
        invitationCodeInput.setText(getClipboardContent());
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        SingleClickAspect.click(this, v, LoginGenderClickAction::new);
    }

    /** Registration succeeded: this step closes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event) {
        // Finishes on any LoginSuccessEvent, including the one LoginPhoneActivitys and
        // LoginPhoneCaptchaActivitys post for returning users.
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Static entry that forwards to the private onViewClick; the JoinPoint argument is not read.
     */
    static void dispatchClick(LoginSelectGenderActivity activity, View v, JoinPoint joinPoint) {
        activity.onViewClick(v);
    }

    private void onViewClick(View v) {
        //连续点击只有第一次生效
        if (v.getId() == R.id.login_back) {
            finish();
        } else if (v.getId() == R.id.next) {
            // 进入生日选择页面
            String invitationCode = invitationCodeInput.getText() == null ? "" : invitationCodeInput.getText().toString();
            // Passes the token unchanged, the current gender (1 or 2), and the code as typed, or
            // "" when the field's text is null; the code is not checked or trimmed.
            LyhLoginBirthdayActivity.forward(mContext, token,gender,invitationCode);
        } else if (v.getId() == R.id.gender_man ||
                v.getId() == R.id.gender_man_text) {
            // 选择男性
            gender = 1;
            // Each gender tap updates the field and redraws both icons, so only one of them shows
            // as selected.
            updateGenderIcons();
        } else if (v.getId() == R.id.gender_woman ||
                v.getId() == R.id.gender_woman_text) {
            // 选择女性
            gender = 2;
            updateGenderIcons();
        }
    }
    /** 性别：1，男；2，女 */
    private int gender = 1;
}
