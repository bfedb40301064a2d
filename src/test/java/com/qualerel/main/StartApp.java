/*
 * start() points the app at a StubServer, lets the login screen load, lays it out at a fixed size,
 * then passes the root view to printText and draws it into a bitmap. It asserts nothing; it only
 * prints and saves.
 */
package com.qualerel.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualerel.common.http.CommonHttpUtil;
import com.qualerel.common.utils.SpUtil;
import com.qualerel.main.activity.LoginPhoneActivitys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The host's part of a start: the stub API server on 127.0.0.1, the launcher screen in
 * Robolectric, its visible text printed and a picture of it in target/launcher.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 is passed, and server.url() is used for both the app and the printout, so the
        // address always comes from the server.
        StubServer server = StubServer.start("127.0.0.1", 0);
        // This is stored before the activity is built, so its first requests already go to the
        // stub.
        SpUtil.getInstance().setStringValue(CommonHttpUtil.URL_KEY, server.url());
        Activity activity = Robolectric.buildActivity(LoginPhoneActivitys.class).setup().get();
        // About one second of idling the main looper in 20 ms steps gives responses from other
        // threads time to post their results before the views are read.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        // Views are measured and laid out by hand at 1080×2160, the same size as the bitmap,
        // because draw paints within the laid-out bounds.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2160, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2160);
        System.out.println("== " + activity.getClass().getSimpleName() + " at " + server.url());
        printText(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 2160, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: target/launcher.png");
        server.stop();
    }

    /**
     * Depth-first walk in which a view that is not VISIBLE is skipped with its whole subtree. A
     * TextView prints its text, or its hint in parentheses when the text is empty, plus " [off]"
     * when it is disabled; one with neither text nor hint prints nothing.
     */
    private static void printText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "";
            String hint = text.getHint() == null ? "" : text.getHint().toString();
            if (!shown.isEmpty() || !hint.isEmpty()) {
                System.out.println(view.getClass().getSimpleName() + ": " + (shown.isEmpty() ? "(" + hint + ")" : shown)
                        + (view.isEnabled() ? "" : " [off]"));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
