/*
 * Replaces the drawn line of the library's LinePagerIndicator with a bitmap, while the parent
 * class still works out where the line sits as the pages scroll.
 */
package com.qualerel.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * A tab indicator that draws a picture in the line's place under the selected title.
 */
public class AbsLinePagerIndicator extends LinePagerIndicator {

    private Bitmap bitmap;

    public AbsLinePagerIndicator(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Redraws at once, so a new or cleared bitmap shows without waiting for the next scroll.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no bitmap, or before any tab positions exist, the parent draws its ordinary line.
        if (bitmap == null || mPositionDataList.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        // The whole bitmap (null source rect) is stretched into mLineRect, the line rectangle kept
        // by the parent, and drawn with the parent's paint.
        canvas.drawBitmap(bitmap, null, mLineRect, mPaint);
    }
}
