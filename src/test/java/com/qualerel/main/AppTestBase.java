/*
 * Base for Robolectric app tests. It starts one stub API server per JVM on first use, points the
 * app's base URL at it, and resets sign-in, payment and one-tap phone state before every test. The
 * looper helpers build on waitFor, which idles the main thread until a condition holds. click,
 * waitForToast and waitForStarted rely on it. The rest talk to the stub server over plain HTTP, so
 * tests can create users and data without the UI. signIn then copies a new user's uid and token
 * into the app.
 */
package com.qualerel.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.common.CommonAppContext;
import com.qualerel.common.http.CommonHttpUtil;
import com.qualerel.common.utils.SpUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import config.UserManager;
import h9.AuthSdk;
import paysdk.PaySdk;
import stubserver.StubServer;

/**
 * Runs the app in Robolectric against the stub API server on 127.0.0.1, with nobody signed in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static so one server serves every test. Port 0 lets the system pick a free port, and url()
     * reports the one chosen.
     */
    protected static StubServer server;
    /**
     * Counter behind newPhone; static so numbers stay unique across all tests sharing the server.
     */
    private static int phones;
    /**
     * Count of tests started. Each test moves the shadow clock one hour further than the last.
     */
    private static int tests;

    @Before
    public void startApp() {
        if (server == null) {
            server = StubServer.start("127.0.0.1", 0);
        }
        // Must be set before any screen is built, so that screen's requests reach this server.
        SpUtil.getInstance().setStringValue(CommonHttpUtil.URL_KEY, server.url());
        UserManager.getInstance().logout();
        PaySdk.setPaid(false);
        AuthSdk.getInstance().setPhoneNumber(null);
        // the single-click gate keeps the last click's time, while the clock starts again in each test
        ShadowSystemClock.advanceBy(Duration.ofHours(++tests));
    }

    /** Runs the main thread until cond holds (answers of the server arrive off it). */
    protected static void waitFor(String what, BooleanSupplier cond) {
        // The deadline uses the real clock, not the shadow clock, because server answers come from
        // real background threads.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs everything queued on the main thread, including callbacks posted by finished
            // requests, before the condition is tested.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            // Past the 15 second deadline the assertion fails with the name of what was awaited,
            // ending the loop.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                // A short real pause lets the background threads doing the HTTP work make
                // progress.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A tap, more than the single-click interval after the last one. */
    protected static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        assertTrue(view.performClick());
        // Runs what the click handler posted, so callers can check the result straight away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list, measured and laid out on a phone-sized screen, so its rows exist. */
    protected static androidx.recyclerview.widget.RecyclerView laidOut(View list) {
        // Exact 1080 by 1900 specs. Without a measure and layout pass a RecyclerView binds no
        // rows, and findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1900, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1900);
        // Throws ClassCastException if the view passed in is not a RecyclerView.
        return (androidx.recyclerview.widget.RecyclerView) list;
    }

    protected static String toast() {
        // Null when no toast has been shown since the toasts were last reset.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        // Only the latest toast counts; a matching toast followed by another one does not satisfy
        // the wait.
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    /** The next screen started by the app, from any context. */
    protected static Intent nextStarted() {
        // Each call removes the intent it returns, so a started screen can be observed only once.
        return shadowOf(CommonAppContext.sInstance).getNextStartedActivity();
    }

    protected static Intent waitForStarted(Class<? extends Activity> screen) {
        // One-element array because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName(), () -> {
            Intent intent = nextStarted();
            // Intents for other screens, or with no component, are consumed and skipped, so later
            // checks can no longer see them.
            while (intent != null && (intent.getComponent() == null || !screen.getName().equals(intent.getComponent().getClassName()))) {
                intent = nextStarted();
            }
            found[0] = intent;
            return intent != null;
        });
        return found[0];
    }

    /** One call to the stub server, as the user uid/token, straight from the test. */
    protected static JSONObject api(String uid, String token, String service, Object... params) {
        // Params are name, value pairs; only values are URL-encoded. For example, api("", "",
        // "Login.GetLoginCode", "mobile", "13700000001") posts
        // "service=Login.GetLoginCode&uid=&token=&mobile=13700000001". An odd number of params
        // throws ArrayIndexOutOfBoundsException.
        StringBuilder body = new StringBuilder("service=" + service + "&uid=" + uid + "&token=" + token);
        for (int i = 0; i < params.length; i += 2) {
            body.append('&').append(params[i]).append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), StandardCharsets.UTF_8));
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(server.url() + "/api/").openConnection();
            // Enabling output makes HttpURLConnection send a POST.
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // The whole answer is read as UTF-8 and parsed as one JSON object; an HTTP error
            // status makes getInputStream throw.
            return JSON.parseObject(new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Any network or parse failure becomes an AssertionError carrying the cause, so the
            // test fails instead of going on with no data.
            throw new AssertionError(e);
        }
    }

    /** Puts bytes in the stub server's storage under key, as the app's uploads do. */
    protected static void upload(String key) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(server.url() + "/upload?key=" + key).openConnection();
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                // The content is irrelevant; three bytes are enough for the server to store
                // something under the key.
                out.write(new byte[]{1, 2, 3});
            }
            // Any status other than 200 fails the test.
            assertTrue(conn.getResponseCode() == 200);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A file on the device, as the picker hands it back. */
    protected static android.net.Uri deviceFile(String name) {
        // Written in the app's cache directory; a repeated name overwrites the earlier file.
        java.io.File file = new java.io.File(CommonAppContext.sInstance.getCacheDir(), name);
        try (OutputStream out = new java.io.FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return android.net.Uri.fromFile(file);
    }

    /** A fresh phone number for a user nobody has used. */
    protected static String newPhone() {
        // Zero-pads the counter to eight digits: the first call gives "13700000001", the second
        // "13700000002".
        return String.format("137%08d", ++phones);
    }

    /** Registers a new user (sex 1 or 2) through the server and returns {uid, token, phone}. */
    protected static String[] newUser(int sex, String inviteCode) {
        String phone = newPhone();
        api("", "", "Login.GetLoginCode", "mobile", phone);
        // The code is read back from the server's record of sent SMS codes, so no real message is
        // involved.
        JSONObject login = api("", "", "Login.UserLogin", "mobile", phone, "code", server.smsCode(phone));
        // For an unknown phone the login answer carries a registration token under info[0].reg
        // rather than a userinfo; Login.Register needs it.
        String regToken = login.getJSONArray("info").getJSONObject(0).getJSONObject("reg").getString("token");
        JSONObject reg = api("", "", "Login.Register", "regtoken", regToken, "sex", sex, "birthday", "1998-05-06", "invite_code", inviteCode);
        JSONObject user = reg.getJSONArray("info").getJSONObject(0).getJSONObject("userinfo");
        // The phone is returned too, so tests can sign the same user in through the login screen.
        return new String[]{user.getString("id"), user.getString("token"), phone};
    }

    /** Logs a catalogue (demo) user in on the server by phone; returns the session token. */
    protected static String demoToken(String phone) {
        api("", "", "Login.GetLoginCode", "mobile", phone);
        // For a phone the server already knows, the login answer carries userinfo with a session
        // token directly.
        return api("", "", "Login.UserLogin", "mobile", phone, "code", server.smsCode(phone))
                .getJSONArray("info").getJSONObject(0).getJSONObject("userinfo").getString("token");
    }

    /** A new user signed in on the app; returns {uid, token}. */
    protected static String[] signIn(int sex) {
        String[] user = newUser(sex, "");
        // Only the app's stored credentials change; no login screen runs.
        UserManager.getInstance().setLoginInfo(user[0], user[1], true);
        return user;
    }
}
