/*
 * Checks three ways the app handles server answers: a session token the server rejects, a wrong
 * SMS code typed on the code screen, and pending requests cancelled by tag. Each test starts
 * signed out against the shared stub server and waits on the main looper for the toast or
 * callbacks.
 */
package com.qualerel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.qualerel.common.http.CommonHttpUtil;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.main.activity.LoginPhoneCaptchaActivitys;
import com.qualerel.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import config.UserManager;

public class ApiTest extends AppTestBase {

    @Test
    public void aWrongTokenIsToldOnTheScreen() {
        String[] user = newUser(1, "");
        // The uid is real but the token was never issued, so the first authenticated call made by
        // the main screen is refused and the app must report it.
        UserManager.getInstance().setLoginInfo(user[0], "bad", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitForToast("登录已失效，请重新登录");
    }

    @Test
    public void aWrongCodeIsToldOnTheCodeScreen() {
        String phone = newPhone();
        // A code must exist on the server for this phone, or the screen would fail for a different
        // reason than a mismatch.
        api("", "", "Login.GetLoginCode", "mobile", phone);
        LoginPhoneCaptchaActivitys a = Robolectric.buildActivity(LoginPhoneCaptchaActivitys.class,
                new Intent().putExtra("phone", phone)).setup().get();
        ((EditText) a.findViewById(R.id.pw_captcha_view)).setText(server.smsCode(phone).equals("000000") ? "111111" : "000000");
        click(a.findViewById(R.id.next_step));
        waitForToast("验证码错误");
    }

    @Test
    public void cancelDropsOnlyThePendingAnswersOfItsTag() {
        signIn(1);
        List<String> answers = new ArrayList<>();
        // Two requests for the same service that differ only in their tag.
        for (String tag : new String[]{"kept", "dropped"}) {
            CommonHttpUtil.request("User.GetBaseInfo", tag, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    answers.add(tag + code);
                }
            });
        }
        // An unknown service, expected to answer with code 404 through onSuccess, so one answer
        // arrives regardless of the cancelled tag.
        CommonHttpUtil.request("No.Such", "unknown", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                answers.add("unknown" + code);
            }
        });
        // Cancelling right after sending, before the main looper runs, means the "dropped" answer
        // can still be in flight when the tag is cancelled.
        CommonHttpUtil.cancel("dropped");
        waitFor("the answers", () -> answers.size() == 2);
        assertTrue(answers.contains("kept0"));
        assertTrue(answers.contains("unknown404"));
        // Running the looper once more after both answers gives a late "dropped" answer its chance
        // to land; the size staying 2 shows it was discarded, not merely slow.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(2, answers.size());
    }
}
