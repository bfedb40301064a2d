/*
 * Inflates a single hint view on the first show(), adds it as the last child, and then switches
 * visibility between it and every other child; hide() brings the other children back. The icon and
 * text setters reach into that hint view, so they need show() to have run first.
 */
package com.qualerel.common.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.common.R;

/**
 * A frame over a list that shows a hint (icon and text) in place of its content; a tap on the
 * hint asks the retry listener, when there is one.
 */
public class StatusLayout extends FrameLayout {

    /**
     * Null until the first show(); after that it is created once and reused.
     */
    private View hintView;
    private OnRetryListener retryListener;

    public StatusLayout(Context context) {
        super(context);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        if (hintView == null) {
            hintView = LayoutInflater.from(getContext()).inflate(R.layout.widget_status_layout, this, false);
            hintView.setOnClickListener(v -> {
                // With no listener set, a tap on the hint does nothing.
                if (retryListener != null) {
                    retryListener.onRetry(this);
                }
            });
            addView(hintView);
        }
        for (int i = 0; i < getChildCount(); i++) {
            // The other children become INVISIBLE, not GONE, so they keep their layout space while
            // hidden.
            getChildAt(i).setVisibility(getChildAt(i) == hintView ? VISIBLE : INVISIBLE);
        }
    }

    public void hide() {
        for (int i = 0; i < getChildCount(); i++) {
            // Before any show(), hintView is null, so every child is simply made visible.
            getChildAt(i).setVisibility(getChildAt(i) == hintView ? GONE : VISIBLE);
        }
    }

    public boolean isShow() {
        // False before the first show().
        return hintView != null && hintView.getVisibility() == VISIBLE;
    }

    /**
     * Call only after show(), since hintView is null until then.
     */
    public void setIcon(Drawable drawable) {
        ((ImageView) hintView.findViewById(R.id.iv_status_icon)).setImageDrawable(drawable);
    }

    public void setHint(CharSequence text) {
        ((TextView) hintView.findViewById(R.id.tv_status_text)).setText(text);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        retryListener = listener;
    }

    public interface OnRetryListener {
        void onRetry(StatusLayout layout);
    }
}
