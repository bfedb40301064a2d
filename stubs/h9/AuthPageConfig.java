// Stand-in for the carrier one-click sign-in SDK: the authorization page's look. The fields the
// page uses are kept as fields; every other option is kept by name in a map.
package h9;

import android.view.View;

import i9.UnCheckWay;

import java.util.HashMap;
import java.util.Map;

public final class AuthPageConfig {
    View contentView;
    String loginBtnText = "本机号码一键登录";
    Integer loginBtnTextColor;
    int loginBtnBg;
    String privacyText = "我已阅读并同意$$运营商条款$$";
    String protocolName;
    String protocolUrl;
    String secondProtocolName;
    String secondProtocolUrl;
    boolean protocolSelected;
    boolean autoClose = true;
    final Map<String, Object> options = new HashMap<>();

    /** An option stored by a setter without a field of its own, e.g. "numberColor". */
    public static final class Builder {
        private final AuthPageConfig c = new AuthPageConfig();

        /**
         * Values put in this map are never read by this stub's page, so number styling, sizes,
         * offsets, margins, check-box and privacy-navigation options change nothing on screen. The
         * real SDK lays its page out with them.
         */
        private Builder put(String name, Object value) {
            c.options.put(name, value);
            return this;
        }

        public Builder setAuthContentView(View view) {
            c.contentView = view;
            return this;
        }

        public Builder setLoginBtnText(String text) {
            c.loginBtnText = text;
            return this;
        }

        public Builder setLoginBtnTextColor(int color) {
            c.loginBtnTextColor = color;
            return this;
        }

        public Builder setLoginBtnBg(int drawableRes) {
            c.loginBtnBg = drawableRes;
            return this;
        }

        public Builder setPrivacyContentText(String text) {
            c.privacyText = text;
            return this;
        }

        public Builder setProtocol(String name, String url) {
            c.protocolName = name;
            c.protocolUrl = url;
            return this;
        }

        public Builder setSecondProtocol(String name, String url) {
            c.secondProtocolName = name;
            c.secondProtocolUrl = url;
            return this;
        }

        public Builder setProtocolSelected(boolean selected) {
            c.protocolSelected = selected;
            return this;
        }

        public Builder setAutoClosAuthPage(boolean autoClose) {
            c.autoClose = autoClose;
            return this;
        }

        public Builder setStatusBar(int color, boolean lightText) {
            put("statusBarColor", color);
            return put("statusBarLightText", lightText);
        }

        public Builder setNumberSize(int size, boolean bold) {
            put("numberSize", size);
            return put("numberBold", bold);
        }

        public Builder setPrivacyColor(int baseColor, int clauseColor) {
            put("privacyBaseColor", baseColor);
            return put("privacyClauseColor", clauseColor);
        }

        public Builder setUnCheckWay(UnCheckWay way) { return put("unCheckWay", way); }
        public Builder setCheckTipText(String text) { return put("checkTipText", text); }
        public Builder setFitsSystemWindows(boolean v) { return put("fitsSystemWindows", v); }
        public Builder setLoginBtnTextBold(boolean v) { return put("loginBtnTextBold", v); }
        public Builder setPrivacyBookSymbol(boolean v) { return put("privacyBookSymbol", v); }
        public Builder setPrivacyAnimationBoolean(boolean v) { return put("privacyAnimation", v); }
        public Builder setIsGravityCenter(boolean v) { return put("gravityCenter", v); }
        public Builder setNumberColor(int v) { return put("numberColor", v); }
        public Builder setNumberOffsetX(int v) { return put("numberOffsetX", v); }
        public Builder setNumFieldOffsetY(int v) { return put("numFieldOffsetY", v); }
        public Builder setLoginBtnTextSize(int v) { return put("loginBtnTextSize", v); }
        public Builder setLoginBtnWidth(int v) { return put("loginBtnWidth", v); }
        public Builder setLoginBtnHight(int v) { return put("loginBtnHeight", v); }
        public Builder setLogBtnOffsetY(int v) { return put("logBtnOffsetY", v); }
        public Builder setLogBtnMarginLeft(int v) { return put("logBtnMarginLeft", v); }
        public Builder setLogBtnMarginRight(int v) { return put("logBtnMarginRight", v); }
        public Builder setPrivacyOffsetY(int v) { return put("privacyOffsetY", v); }
        public Builder setPrivacyMarginLeft(int v) { return put("privacyMarginLeft", v); }
        public Builder setPrivacyMarginRight(int v) { return put("privacyMarginRight", v); }
        public Builder setPrivacyTextSize(int v) { return put("privacyTextSize", v); }
        public Builder setClauseBaseColor(int v) { return put("clauseBaseColor", v); }
        public Builder setClauseColor(int v) { return put("clauseColor", v); }
        public Builder setCheckBoxLocation(int v) { return put("checkBoxLocation", v); }
        public Builder setCheckBoxImageWidth(int v) { return put("checkBoxImageWidth", v); }
        public Builder setCheckBoxImageheight(int v) { return put("checkBoxImageHeight", v); }
        public Builder setPrivacyNavBgColor(int v) { return put("privacyNavBgColor", v); }
        public Builder setPrivacyNavTextColor(int v) { return put("privacyNavTextColor", v); }
        public Builder setPrivacyNavTextSize(int v) { return put("privacyNavTextSize", v); }
        public Builder setPrivacyNavReturnBackClauseLayoutResID(int v) { return put("privacyNavReturnBackClauseLayoutResId", v); }
        public Builder setAppLanguageType(int v) { return put("appLanguageType", v); }

        public AuthPageConfig build() {
            return c;
        }
    }
}
