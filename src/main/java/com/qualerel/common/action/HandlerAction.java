/*
 * Implementers get main-thread posting without writing any: each default method passes this as the
 * owner to HandlerHelper, so the implementer's own posts are tagged with it.
 */
package com.qualerel.common.action;

import android.os.Handler;

/**
 * Posts work to the main thread under this object, so that removeCallbacks() drops all of it.
 */
public interface HandlerAction {

    default Handler getHandler() {
        return HandlerHelper.getHandler(this);
    }

    default boolean post(Runnable r) {
        return HandlerHelper.post(this, r);
    }

    default boolean postAtTime(Runnable r, long uptimeMillis) {
        return HandlerHelper.postAtTime(this, r, uptimeMillis);
    }

    default boolean postDelayed(Runnable r, long delayMillis) {
        return HandlerHelper.postDelayed(this, r, delayMillis);
    }

    /**
     * Drops every pending post made under this object; AbsActivity calls it in onDestroy.
     */
    default void removeCallbacks() {
        HandlerHelper.removeCallbacks(this);
    }

    default void removeCallbacks(Runnable r) {
        HandlerHelper.removeCallbacks(this, r);
    }
}
