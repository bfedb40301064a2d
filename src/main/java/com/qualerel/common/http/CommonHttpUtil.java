/*
 * Builds a form-encoded body on the calling thread, posts it on a cached thread pool and hands the
 * raw answer to deliver through a main-thread Handler. PENDING ties the two sides together:
 * request adds each Call, deliver removes it, and cancel marks the ones with a tag so deliver
 * drops their answers. deliver parses the answer as JSON with code, msg and info, turns it into
 * the HttpCallback's onSuccess or onError, and then calls onFinish.
 */
package com.qualerel.common.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.common.interfaces.CommonCallback;
import com.qualerel.common.utils.L;
import com.qualerel.common.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import config.UserManager;
import event.FollowEvent;

/**
 * The client of the app's API server. Each call posts its service name, the signed-in uid and
 * token and its own parameters to {server}/api/ off the main thread and answers its HttpCallback
 * on the main thread. The server's address is the setting "apiUrl".
 */
public class CommonHttpUtil {

    public static final String URL_KEY = "apiUrl";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Touched from the calling thread and the main thread, so every use locks on the list itself.
     */
    private static final List<Call> PENDING = new ArrayList<>();

    private static final class Call {
        final String tag;
        final HttpCallback callback;
        /**
         * Set by cancel and read by deliver on the main thread.
         */
        volatile boolean canceled;

        Call(String tag, HttpCallback callback) {
            this.tag = tag;
            this.callback = callback;
        }
    }

    /** The server's address from the settings, e.g. "http://127.0.0.1:8080". */
    public static String getUrl() {
        return SpUtil.getInstance().getStringValue(URL_KEY);
    }

    /** A path of the app's server as a full address; a full address stays as it is. */
    public static String getFullUrl(String path) {
        // Only a leading slash marks a server path: "/img/a.png" gets the server address in front,
        // while "img/a.png" is returned unchanged, like a full address.
        return path.startsWith("/") ? getUrl() + path : path;
    }

    /**
     * Sends service with params given as name, value, name, value...; cancel(tag) drops the
     * answer.
     */
    public static void request(String service, String tag, HttpCallback callback, Object... params) {
        Call call = new Call(tag, callback);
        synchronized (PENDING) {
            PENDING.add(call);
        }
        StringBuilder body = new StringBuilder();
        append(body, "service", service);
        // uid and token are read when the request is made, not when it is sent.
        append(body, "uid", UserManager.getInstance().getUid());
        append(body, "token", UserManager.getInstance().getToken());
        // Pairs are read two at a time, and a trailing name without a value is dropped: params
        // "touid", 5, "p" sends touid=5 only. A null value is sent as an empty string.
        for (int i = 0; i + 1 < params.length; i += 2) {
            append(body, String.valueOf(params[i]), params[i + 1]);
        }
        String url = getUrl() + "/api/";
        EXECUTOR.execute(() -> {
            String answer = null;
            try {
                answer = post(url, body.toString());
            } catch (Exception e) {
                // Any failure, including an error status of 400 or more that makes getInputStream
                // throw, leaves answer null and so ends in onError.
                L.e(service + " failed: " + e);
            }
            String text = answer;
            MAIN.post(() -> deliver(call, text));
        });
    }

    private static void append(StringBuilder body, String name, Object value) {
        if (body.length() > 0) {
            body.append('&');
        }
        body.append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=')
                .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), StandardCharsets.UTF_8));
    }

    static String post(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The whole answer is read into memory as UTF-8 text.
            in.transferTo(bytes);
            return bytes.toString(StandardCharsets.UTF_8);
        } finally {
            conn.disconnect();
        }
    }

    private static void deliver(Call call, String answer) {
        synchronized (PENDING) {
            // Removed first, so a later cancel with the same tag can no longer reach this call.
            PENDING.remove(call);
        }
        // A canceled call, or one without a callback, gets no onSuccess, onError or onFinish at
        // all.
        if (call.canceled || call.callback == null) {
            return;
        }
        JSONObject json = null;
        try {
            json = answer == null ? null : JSON.parseObject(answer);
        } catch (Exception e) {
            L.e("bad answer: " + answer);
        }
        if (json == null) {
            call.callback.onError();
        } else {
            JSONArray info = json.getJSONArray("info");
            // A missing info array gives an empty array. Strings are passed as they are and
            // anything else as its JSON text: info ["a", {"x":1}] gives "a" and "{"x":1}".
            String[] texts = new String[info == null ? 0 : info.size()];
            for (int i = 0; i < texts.length; i++) {
                Object item = info.get(i);
                texts[i] = item instanceof String ? (String) item : JSON.toJSONString(item);
            }
            // fastjson's getIntValue gives 0 when code is missing, which callers read as success.
            call.callback.onSuccess(json.getIntValue("code"), json.getString("msg"), texts);
        }
        call.callback.onFinish();
    }

    /** Drops the answers of the pending calls made with tag. */
    public static void cancel(String tag) {
        synchronized (PENDING) {
            for (Call call : PENDING) {
                if (call.tag.equals(tag)) {
                    // Only marks the call; the request still runs, and its Call leaves the list
                    // when the answer arrives.
                    call.canceled = true;
                }
            }
        }
    }

    /**
     * Follows or unfollows touid (the server toggles it); the new state (1 following, 0 not) goes
     * to the callback and to every screen as a FollowEvent.
     */
    public static void setAttention(String touid, CommonCallback<Integer> callback) {
        // All follow requests share this tag, so cancel("setAttention") drops every pending one.
        request("User.SetAttent", "setAttention", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    // The first info text is a JSON object; a missing isattent reads as 0.
                    int isAttention = JSON.parseObject(info[0]).getIntValue("isattent");
                    EventBus.getDefault().post(new FollowEvent(touid, isAttention));
                    if (callback != null) {
                        callback.callback(isAttention);
                    }
                } else {
                    com.qualerel.common.utils.ToastUtil.show(msg);
                }
            }
        }, "touid", touid);
    }
}
