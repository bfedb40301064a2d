/*
 * Measures itself from the offered width alone, derives the height from the tag, and crops the
 * image to fill that box.
 */
package com.qualerel.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * An image whose height is its width times the ratio set in the layout's android:tag ("1.33"),
 * or square without one.
 */
public class RatioImageView extends ImageView {

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The tag is read on every measure; a string tag that is not a number makes
        // Float.parseFloat throw.
        float ratio = getTag() instanceof String ? Float.parseFloat((String) getTag()) : 1f;
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored: a width of 300 with tag "1.5" measures 300 by 450.
        setMeasuredDimension(width, (int) (width * ratio));
    }
}
