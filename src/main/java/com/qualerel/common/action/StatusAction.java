/*
 * Implementers supply only getStatusLayout; every default method passes this to
 * StatusLayoutHelper, which does the work on that layout.
 */
package com.qualerel.common.action;

import android.graphics.drawable.Drawable;

import com.qualerel.common.views.StatusLayout;

import app.status.StatusLayoutHelper;

/**
 * A screen with a StatusLayout: shows loading, empty and error hints over its content.
 */
public interface StatusAction {

    StatusLayout getStatusLayout();

    default void showLayout(int imgResId, int textResId, StatusLayout.OnRetryListener listener) {
        StatusLayoutHelper.showLayout(this, imgResId, textResId, listener);
    }

    default void showLayout(Drawable drawable, CharSequence text, StatusLayout.OnRetryListener listener) {
        StatusLayoutHelper.showLayout(this, drawable, text, listener);
    }

    default void showLoading(int tipsId) {
        StatusLayoutHelper.showLoading(this, tipsId);
    }

    /**
     * Hides the hint so the content shows; nothing happens when no layout is showing.
     */
    default void showComplete() {
        StatusLayoutHelper.showComplete(this);
    }

    default void showEmpty() {
        StatusLayoutHelper.showEmpty(this);
    }

    default void showError(StatusLayout.OnRetryListener listener) {
        StatusLayoutHelper.showError(this, listener);
    }
}
