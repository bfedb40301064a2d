/*
 * A FrameLayout subclass with no added behaviour; any selected look comes from the background
 * given in the layout.
 */
package com.qualerel.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A selectable card: its background (a selector in the layout) follows setSelected.
 */
public class RatioShapeConstraintLayout extends FrameLayout {

    public RatioShapeConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
