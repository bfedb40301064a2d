/*
 * A TextView subclass that adds no behaviour; its look and text come from the layout and from
 * callers.
 */
package com.qualerel.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The chat button of a user row.
 */
public class CustomButtonsView extends TextView {

    public CustomButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
