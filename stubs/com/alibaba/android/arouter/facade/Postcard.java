// Stand-in for the ARouter library: one navigation request, a route path plus the extras to send.
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Object navigation() {
        return navigation(null);
    }

    /** Starts the routed activity; without an Activity context it starts in a new task. */
    public Object navigation(Context context) {
        // Unlike the real ARouter, which needs init(application) first and passes activity
        // navigation through its interceptors, this stub takes the context from the app class by
        // reflection and starts the activity at once, with no interceptors.
        Context c = context != null ? context : ARouter.appContext();
        Class<?> target = c == null ? null : ARouter.getInstance().find(c, path);
        if (target == null) {
            Log.w("ARouter", "No route found for path " + path);
            return null;
        }
        Intent intent = new Intent(c, target).putExtras(extras);
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(intent);
        return null;
    }
}
