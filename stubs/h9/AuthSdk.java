// Stand-in for the carrier one-click sign-in SDK: pre-login needs the SIM's number (set by tests
// through setPhoneNumber), and login shows a full-screen authorization page whose login button
// hands a token for that number to the listener.
package h9;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import g9.AuthPageListener;
import g9.PreLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class AuthSdk {
    private static final AuthSdk INSTANCE = new AuthSdk();
    private static final String NO_NUMBER = "No phone number available from the SIM card";
    private String phoneNumber;
    private String pageNumber;
    private Dialog page;
    private CheckBox checkBox;
    private Activity activity;
    private AuthPageListener listener;
    private AuthPageConfig config;
    private boolean loginPending;

    public static AuthSdk getInstance() {
        return INSTANCE;
    }

    /** The number the SIM would report; only tests set it. Null means no number is available. */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /** By prefix: "1" China Mobile, "2" China Unicom, "3" China Telecom (the rest), "0" no number. */
    public String getOperatorType(Context context) {
        // The type comes from the prefix of the number set by tests, whereas the real SDK asks the
        // SIM's operator. With no number set, "0" makes both preLogin and login report failure.
        String number = phoneNumber == null ? "" : phoneNumber;
        return number.isEmpty() ? "0" : number.matches("1(3[4-9]|47|5[0-27-9]|78|8[2-478]|98).*") ? "1"
                : number.matches("1(3[0-2]|45|5[56]|66|7[56]|8[56]).*") ? "2" : "3";
    }

    /**
     * Answers at once on the calling thread, with no network request. The real pre-login contacts
     * the carrier over mobile data and reports later.
     */
    public void preLogin(Activity activity, PreLoginListener listener) {
        if ("0".equals(getOperatorType(activity))) {
            listener.onPreLoginFailure(NO_NUMBER);
        } else {
            listener.onPreLoginSuccess();
        }
    }

    public void login(Activity activity, AuthPageListener listener, AuthPageConfig config) {
        closeOauthPage();
        if ("0".equals(getOperatorType(activity))) {
            listener.onTokenFailureResult(NO_NUMBER);
            return;
        }
        this.activity = activity;
        this.listener = listener;
        this.config = config;
        pageNumber = phoneNumber;
        // The page opens at once from the number set by tests. The real SDK shows the masked
        // number that the carrier returned during pre-login.
        page = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                listener.onPressBackListener(activity);
            }
        };
        page.setContentView(buildPage(activity));
        page.show();
    }

    private View buildPage(Activity context) {
        FrameLayout root = new FrameLayout(context);
        View content = config.contentView;
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView number = new TextView(context);
        number.setText(pageNumber.length() < 7 ? pageNumber
                : pageNumber.substring(0, 3) + "****" + pageNumber.substring(pageNumber.length() - 4));
        Button login = new Button(context);
        login.setText(config.loginBtnText);
        if (config.loginBtnTextColor != null) {
            login.setTextColor(config.loginBtnTextColor);
        }
        if (config.loginBtnBg != 0) {
            login.setBackgroundResource(config.loginBtnBg);
        }
        login.setOnClickListener(v -> onLoginClick());
        checkBox = new CheckBox(context);
        checkBox.setChecked(config.protocolSelected);
        AuthPageListener l = listener;
        checkBox.setOnCheckedChangeListener((box, checked) -> {
            l.onCheckboxCheckedChange(checked);
            l.onCheckboxChecked(context, json("checked", checked));
        });
        TextView privacy = new TextView(context);
        privacy.setText(privacyText(context));
        privacy.setMovementMethod(LinkMovementMethod.getInstance());
        LinearLayout privacyRow = new LinearLayout(context);
        privacyRow.addView(checkBox);
        privacyRow.addView(privacy);
        panel.addView(number);
        panel.addView(login);
        panel.addView(privacyRow);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    private CharSequence privacyText(Context context) {
        String type = getOperatorType(context);
        String clause = "1".equals(type) ? "《中国移动认证服务条款》"
                : "2".equals(type) ? "《联通统一认证服务条款》" : "《天翼账号服务与隐私协议》";
        SpannableString text = new SpannableString(config.privacyText.replace("$$运营商条款$$", clause));
        link(context, text, config.protocolName, config.protocolUrl);
        link(context, text, config.secondProtocolName, config.secondProtocolUrl);
        return text;
    }

    private static void link(Context context, SpannableString text, String name, String url) {
        int at = name == null || url == null ? -1 : text.toString().indexOf(name);
        if (at < 0) {
            return;
        }
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        }, at, at + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void onLoginClick() {
        Activity context = activity;
        AuthPageListener l = listener;
        if (!checkBox.isChecked()) {
            loginPending = true;
            l.onAuthLoginListener(context);
            return;
        }
        loginPending = false;
        JSONObject params = json("operatorType", getOperatorType(context));
        l.onLoginClickStart(context, params);
        // The token is made locally: "ck_" followed by the number in Base64. For "13800000000" it
        // begins with "ck_MTM4". A real carrier token is issued by the operator and can only be
        // turned into the number by a server exchange.
        String token = "ck_" + Base64.getEncoder().encodeToString(pageNumber.getBytes(StandardCharsets.UTF_8));
        l.onTokenSuccessResult(token, "0");
        l.onLoginClickComplete(context, params);
        if (config.autoClose) {
            closeOauthPage();
        }
    }

    /** The answer of the app's own second privacy prompt; agreeing ticks the box and resumes a login. */
    public void setSecondPrivacyCallback(boolean agreed) {
        if (!agreed || page == null) {
            loginPending = false;
            return;
        }
        checkBox.setChecked(true);
        if (loginPending) {
            onLoginClick();
        }
    }

    public void closeOauthPage() {
        if (page != null) {
            page.dismiss();
        }
        page = null;
        checkBox = null;
        activity = null;
        listener = null;
        loginPending = false;
    }

    private static JSONObject json(String key, Object value) {
        try {
            return new JSONObject().put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
