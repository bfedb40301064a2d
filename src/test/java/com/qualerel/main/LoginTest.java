/*
 * Drives the phone login screen and the registration steps after it. Covered are code sending, SMS
 * login for known and new numbers, one-tap login through AuthSdk, a youth-mode account, the avatar
 * carousel and the single-click gate. Tests read SMS codes from the stub server, tap with click
 * and follow screen changes with waitForStarted. Outcomes are checked in UserManager, the IM
 * client, the analytics profile and the server's own data.
 */
package com.qualerel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.qualerel.common.CommonAppContext;
import com.qualerel.main.activity.AdolescentOpenActivity;
import com.qualerel.main.activity.LoginPhoneActivitys;
import com.qualerel.main.activity.LoginSelectGenderActivity;
import com.qualerel.main.activity.LyhLoginBirthdayActivity;
import com.qualerel.main.activity.MainActivity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import event.LoginSuccessEvent;
import config.UserManager;
import h9.AuthSdk;
import imsdk.ImClient;
import commonadapter.AvatarAdapter;

public class LoginTest extends AppTestBase {

    /**
     * Registered on the default EventBus to count login events; EventBus only finds public
     * subscriber methods.
     */
    public static class LoginEvents {
        int count;

        @Subscribe
        public void onLogin(LoginSuccessEvent event) {
            count++;
        }
    }

    private LoginPhoneActivitys launch() {
        return Robolectric.buildActivity(LoginPhoneActivitys.class).setup().get();
    }

    private static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    @Test
    public void sendCodeChecksThePhoneThenStartsTheCountdown() {
        LoginPhoneActivitys a = launch();
        TextView countdown = a.findViewById(R.id.cv_register_countdown);
        // An empty phone field gives the first tip.
        click(countdown);
        assertEquals(a.getString(R.string.auth_tip_60), toast());
        // Ten digits gives the second tip.
        type(a.findViewById(R.id.RegexEditText), "1380000000");
        click(countdown);
        assertEquals(a.getString(R.string.auth_tip_601), toast());
        String phone = newPhone();
        type(a.findViewById(R.id.RegexEditText), phone);
        click(countdown);
        // With a valid number both the server's code and the disabled countdown are polled, since
        // the answer arrives off the main thread.
        waitFor("the code", () -> server.smsCode(phone) != null && !countdown.isEnabled());
        assertEquals(6, server.smsCode(phone).length());
        assertTrue(countdown.getText().toString().endsWith("后重新获取"));
    }

    @Test
    public void smsLoginAsksForThePrivacyAndSignsAKnownUserIn() {
        String[] user = newUser(1, "");
        LoginEvents events = new LoginEvents();
        EventBus.getDefault().register(events);
        LoginPhoneActivitys a = launch();
        type(a.findViewById(R.id.RegexEditText), user[2]);
        // A three-character code is refused with the code hint toast.
        type(a.findViewById(R.id.pw_captcha_view), "123");
        click(a.findViewById(R.id.btn_login));
        assertEquals(a.getString(R.string.common_code_input_hints), toast());
        // The real code is requested directly, bypassing the countdown button.
        api("", "", "Login.GetLoginCode", "mobile", user[2]);
        type(a.findViewById(R.id.pw_captcha_view), server.smsCode(user[2]));
        click(a.findViewById(R.id.btn_login));
        // The privacy box is unchecked, so login first opens the privacy dialog; confirming it
        // ticks the box and continues.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        click(privacy.findViewById(R.id.btn_confirm));
        assertTrue(((CheckBox) a.findViewById(R.id.privacy)).isChecked());
        waitForStarted(MainActivity.class);
        // Unregistered before the assertions, so a failing one cannot leave the subscriber
        // attached for later tests.
        EventBus.getDefault().unregister(events);
        assertEquals(user[0], UserManager.getInstance().getUid());
        // The app holds a fresh session token, not the one newUser received.
        assertNotEquals(user[1], UserManager.getInstance().getToken());
        // Exactly one login event was posted.
        assertEquals(1, events.count);
        assertEquals(user[0], MobclickAgent.getProfileId());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aNewPhoneRegistersThroughGenderAndBirthday() {
        String[] inviter = newUser(2, "");
        String code = api(inviter[0], inviter[1], "Agent.GetInviteInfo").getJSONArray("info").getJSONObject(0).getString("invite_code");
        org.robolectric.android.controller.ActivityController<LoginPhoneActivitys> launcher = Robolectric.buildActivity(LoginPhoneActivitys.class).setup();
        LoginPhoneActivitys a = launcher.get();
        String phone = newPhone();
        api("", "", "Login.GetLoginCode", "mobile", phone);
        type(a.findViewById(R.id.RegexEditText), phone);
        type(a.findViewById(R.id.pw_captcha_view), server.smsCode(phone));
        ((CheckBox) a.findViewById(R.id.privacy)).setChecked(true);
        click(a.findViewById(R.id.btn_login));
        Intent gender = waitForStarted(LoginSelectGenderActivity.class);
        // A new phone goes to the gender screen carrying the registration token.
        assertNotNull(gender.getStringExtra("token"));
        // Pauses and stops the login screen as if covered, before the next screen is built.
        launcher.pause().stop();

        ClipboardManager clipboard = (ClipboardManager) CommonAppContext.sInstance.getSystemService(Context.CLIPBOARD_SERVICE);
        // The invite code is placed on the clipboard between "#" marks. After the looper idles,
        // the gender screen shows it in its code field.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "#" + code + "#"));
        LoginSelectGenderActivity g = Robolectric.buildActivity(LoginSelectGenderActivity.class, gender).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(code, ((TextView) g.findViewById(R.id.invitation_code_ent)).getText().toString());
        click(g.findViewById(R.id.gender_woman));
        click(g.findViewById(R.id.next));
        Intent birthday = waitForStarted(LyhLoginBirthdayActivity.class);
        // Choosing woman passes gender 2 on to the birthday screen.
        assertEquals(2, birthday.getIntExtra("gender", 0));

        LyhLoginBirthdayActivity b = Robolectric.buildActivity(LyhLoginBirthdayActivity.class, birthday).setup().get();
        ((DatePicker) b.findViewById(R.id.date_picker)).updateDate(1999, 2, 4);
        click(b.findViewById(R.id.btn_confirm));
        Intent main = waitForStarted(MainActivity.class);
        assertTrue(main.getBooleanExtra("isRegistered", false));
        // Back from the main screen does not return into the finished login steps
        assertTrue(g.isFinishing());
        assertTrue(a.isFinishing());
        String uid = UserManager.getInstance().getUid();
        JSONObject me = api(uid, UserManager.getInstance().getToken(), "User.GetBaseInfo").getJSONArray("info").getJSONObject(0);
        assertEquals(2, me.getIntValue("sex"));
        assertEquals("1999-03-04", me.getString("birthday"));
        // The inviter's agent list starts with the new user, showing the clipboard code was used
        // in registration.
        assertEquals(uid, api(inviter[0], inviter[1], "Agent.GetAgentList", "p", 1).getJSONArray("info").getJSONObject(0).getString("id"));
    }

    @Test
    public void oneTapWithoutANumberFallsBackToSmsLogin() throws Exception {
        org.robolectric.android.controller.ActivityController<LoginPhoneActivitys> controller = Robolectric.buildActivity(LoginPhoneActivitys.class).setup();
        LoginPhoneActivitys a = controller.get();
        // startApp cleared AuthSdk's phone number, so one-tap fails and the login screen is
        // started again with isError.
        click(a.findViewById(R.id.login_tx));
        Intent back = waitForStarted(LoginPhoneActivitys.class);
        assertTrue(back.getBooleanExtra("isError", false));
        // single task: the open launcher gets the intent instead of a second one opening
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK, a.getPackageManager().getActivityInfo(a.getComponentName(), 0).launchMode);
        // Delivering the intent to the open screen hides its one-tap view.
        controller.newIntent(back);
        assertEquals(View.GONE, a.findViewById(R.id.login_tx_view).getVisibility());
    }

    @Test
    public void oneTapWithANumberSignsInWithTheCarrierToken() {
        String[] user = newUser(1, "");
        // AuthSdk now reports this user's phone, so the one-tap page opens.
        AuthSdk.getInstance().setPhoneNumber(user[2]);
        org.robolectric.android.controller.ActivityController<LoginPhoneActivitys> launcher = Robolectric.buildActivity(LoginPhoneActivitys.class).setup();
        LoginPhoneActivitys a = launcher.get();
        click(a.findViewById(R.id.login_tx));
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        // The button is found by its text in the dialog's view tree.
        TextView login = findText(page.getWindow().getDecorView(), a.getString(R.string.login_one_click_login));
        click(login);
        // the box was unchecked: the second privacy dialog asks, and its confirm goes on
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotEquals(page, second);
        click(second.findViewById(R.id.btn_confirm));
        waitForStarted(MainActivity.class);
        assertEquals(user[0], UserManager.getInstance().getUid());
        // The IM client signed in as the same user.
        assertEquals(user[0], ImClient.getInstance().getLoginUser());
        assertFalse(page.isShowing());
        // covered by the main screen, the launcher closes
        launcher.pause().stop();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aYouthModeAccountOpensTheYouthModeScreen() {
        LoginPhoneActivitys a = launch();
        // The server signs this fixed phone in as uid 9005, and the app answers by opening the
        // youth-mode screen with type 3.
        api("", "", "Login.GetLoginCode", "mobile", "13900000005");
        type(a.findViewById(R.id.RegexEditText), "13900000005");
        type(a.findViewById(R.id.pw_captcha_view), server.smsCode("13900000005"));
        ((CheckBox) a.findViewById(R.id.privacy)).setChecked(true);
        click(a.findViewById(R.id.btn_login));
        assertEquals(3, waitForStarted(AdolescentOpenActivity.class).getIntExtra("type", 0));
        assertEquals("9005", UserManager.getInstance().getUid());
    }

    @Test
    public void theAuthPagesPhoneLinkReleasesTheHelper() {
        AuthSdk.getInstance().setPhoneNumber("13800000000");
        LoginPhoneActivitys a = launch();
        click(a.findViewById(R.id.login_tx));
        Dialog page = ShadowDialog.getLatestDialog();
        // The page's phone link dismisses it and starts the login screen with isError false. Its
        // default is true, so the assertion does not pass by default.
        click(page.findViewById(R.id.login_phone));
        assertFalse(page.isShowing());
        assertFalse(waitForStarted(LoginPhoneActivitys.class).getBooleanExtra("isError", true));
    }

    @Test
    public void theCarouselShowsTheServersAvatarsAndGoesRound() {
        LoginPhoneActivitys a = launch();
        RecyclerView flow = a.findViewById(R.id.cover_flow);
        AvatarAdapter adapter = (AvatarAdapter) flow.getAdapter();
        // The avatars come from the server, so the test waits for the adapter to fill.
        waitFor("avatars", () -> !adapter.getData().isEmpty());
        assertEquals(UserManager.getInstance().getLoginAvatarList(), adapter.getData());
        for (int step = 0; step < 3; step++) {
            int before = flow.computeHorizontalScrollOffset();
            // Each step idles the main looper for 2 seconds. The scroll offset growing every time
            // shows the carousel moves by itself.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            assertTrue(flow.computeHorizontalScrollOffset() > before);
        }
    }

    @Test
    public void aSecondClickWithinTheIntervalIsDropped() {
        LoginPhoneActivitys a = launch();
        View countdown = a.findViewById(R.id.cv_register_countdown);
        // performClick does not advance the clock, so the second tap below falls inside the
        // interval after this one.
        countdown.performClick();
        assertEquals(a.getString(R.string.auth_tip_60), toast());
        // Clearing toasts means a null below proves the second tap showed none.
        org.robolectric.shadows.ShadowToast.reset();
        countdown.performClick();
        assertEquals(null, toast());
    }

    private static TextView findText(View view, String text) {
        // contentEquals compares any CharSequence, so styled text also matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no view in the tree shows the text.
        return null;
    }
}
