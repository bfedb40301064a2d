/*
 * A TextView that counts down once a second by reposting a Runnable to itself. It stays disabled
 * until the count ends, then restores the text it had before start().
 */
package com.qualerel.common.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The send-code button: start() counts 60 seconds down ("59s" plus the suffix) with the button
 * off, then shows its own text again and turns back on.
 */
public class CountdownView extends TextView {

    private static final int TOTAL = 60;
    private CharSequence normalText;
    private String suffix = "";
    private int remaining;

    /**
     * Each run shows the current count and then decrements it, so from 60 the labels go "60s" down
     * to "1s"; the run after "1s" restores the text and re-enables the view.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remaining <= 0) {
                setText(normalText);
                setEnabled(true);
                return;
            }
            setText(remaining + "s" + suffix);
            remaining--;
            postDelayed(this, 1000);
        }
    };

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSuffixDescription(String suffix) {
        this.suffix = suffix;
    }

    public void setUnderline(boolean underline) {
        getPaint().setFlags(underline ? getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG
                : getPaint().getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
    }

    public void start() {
        // Captured only once, so a restart during a countdown does not store a count label as the
        // normal text.
        if (normalText == null) {
            normalText = getText();
        }
        // Drops any pending tick, so a restart does not leave two loops running.
        removeCallbacks(tick);
        remaining = TOTAL;
        setEnabled(false);
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop, so no ticks are posted to a detached view.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
