/*
 * One static Handler on the main looper serves every owner; owners differ only in the token
 * attached to their posts.
 */
package com.qualerel.common.action;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * The main-thread handler behind HandlerAction: each post carries its owner as token, so an
 * owner's posts can be removed together.
 */
public final class HandlerHelper {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getHandler(Object owner) {
        return HANDLER;
    }

    public static boolean post(Object owner, Runnable r) {
        return postDelayed(owner, r, 0);
    }

    public static boolean postDelayed(Object owner, Runnable r, long delayMillis) {
        // Negative delays count as zero: at uptime 1000, a delay of -50 posts at 1000 and a delay
        // of 300 posts at 1300.
        return postAtTime(owner, r, SystemClock.uptimeMillis() + Math.max(0, delayMillis));
    }

    public static boolean postAtTime(Object owner, Runnable r, long uptimeMillis) {
        return HANDLER.postAtTime(r, owner, uptimeMillis);
    }

    public static void removeCallbacks(Object owner) {
        // Removes every runnable and message that was posted with this owner as its token.
        HANDLER.removeCallbacksAndMessages(owner);
    }

    public static void removeCallbacks(Object owner, Runnable r) {
        HANDLER.removeCallbacks(r, owner);
    }
}
