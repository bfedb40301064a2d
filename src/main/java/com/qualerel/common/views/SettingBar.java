/*
 * Inflates a fixed row layout into itself and fills its two texts from the standard text and hint
 * attributes, read once in the constructor. The setters change those texts later.
 */
package com.qualerel.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.common.R;

/**
 * A settings row: a left text (android:text in the layout) and a right text (android:hint).
 */
public class SettingBar extends FrameLayout {

    private final LinearLayout mainLayout;
    private final TextView leftView;
    private final TextView rightView;

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the inflated layout a child of this frame, so the findViewById
        // calls below can reach its views.
        LayoutInflater.from(context).inflate(R.layout.widget_setting_bar, this, true);
        mainLayout = findViewById(R.id.bar_main);
        leftView = findViewById(R.id.bar_left);
        rightView = findViewById(R.id.bar_right);
        // The returned indices follow this array's order: 0 is text and 1 is hint.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        // An absent attribute gives null, which leaves the text empty.
        leftView.setText(array.getText(0));
        rightView.setText(array.getText(1));
        // The TypedArray must be recycled after reading.
        array.recycle();
    }

    /**
     * Exposes the inner row layout to callers.
     */
    public LinearLayout getMainLayout() {
        return mainLayout;
    }

    public void setLeftText(CharSequence text) {
        leftView.setText(text);
    }

    public void setRightText(CharSequence text) {
        rightView.setText(text);
    }

    public CharSequence getRightText() {
        return rightView.getText();
    }
}
