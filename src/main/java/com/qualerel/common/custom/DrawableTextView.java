/*
 * Keeps the other three compound drawables when one side changes, by reading the current set from
 * getCompoundDrawables, whose order is left, top, right, bottom.
 */
package com.qualerel.common.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose left, top and right drawables can be swapped one at a time; the top one can be
 * given a size.
 */
public class DrawableTextView extends TextView {

    /**
     * Target size for the top drawable; while topWidth is 0 the top drawable keeps its intrinsic
     * size.
     */
    private int topWidth;
    private int topHeight;

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopWidth(int width, int height) {
        topWidth = width;
        topHeight = height;
        // Reapplies the top drawable already shown so the new size takes effect at once.
        setTopDrawable(getCompoundDrawables()[1]);
    }

    public void setLeftDrawable(Drawable drawable) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(drawable, drawables[1], drawables[2], drawables[3]);
    }

    public void setRightDrawable(Drawable drawable) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawable, drawables[3]);
    }

    public void setTopDrawable(Drawable drawable) {
        Drawable[] drawables = getCompoundDrawables();
        // With a width set, the bounds are fixed by hand, e.g. 48 by 48 pixels whatever the
        // image's own size. A null drawable simply removes the top one.
        if (drawable != null && topWidth > 0) {
            drawable.setBounds(0, 0, topWidth, topHeight);
            setCompoundDrawables(drawables[0], drawable, drawables[2], drawables[3]);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawable, drawables[2], drawables[3]);
        }
    }
}
