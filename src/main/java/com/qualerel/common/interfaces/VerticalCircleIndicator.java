/*
 * Redoes the library CircleIndicator's measure and draw from its config: one column one cell wide,
 * a cell per page plus the spacing between cells, and nothing at all for a single page.
 */
package com.qualerel.common.interfaces;

import android.content.Context;
import android.graphics.Canvas;

import com.youth.banner.indicator.CircleIndicator;

/**
 * The banner's page dots, stacked top to bottom; the current page's dot is larger and in the
 * selected colour.
 */
public class VerticalCircleIndicator extends CircleIndicator {

    public VerticalCircleIndicator(Context context) {
        super(context);
    }

    private int cell() {
        // The cell fits the larger of the two dot sizes, so the selected dot never overflows it.
        return Math.max(config.getNormalWidth(), config.getSelectedWidth());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = config.getIndicatorSize();
        if (count <= 1) {
            setMeasuredDimension(0, 0);
            return;
        }
        // Example: 3 pages, dots 10 and 14 wide, spacing 8 give a view 14 wide and 3*14+2*8 = 58
        // high, with dot centres at 7, 29 and 51.
        setMeasuredDimension(cell(), count * cell() + (count - 1) * config.getIndicatorSpace());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = config.getIndicatorSize();
        for (int i = 0; i < count && count > 1; i++) {
            boolean current = i == config.getCurrentPosition();
            mPaint.setColor(current ? config.getSelectedColor() : config.getNormalColor());
            float radius = (current ? config.getSelectedWidth() : config.getNormalWidth()) / 2f;
            canvas.drawCircle(cell() / 2f, i * (cell() + config.getIndicatorSpace()) + cell() / 2f, radius, mPaint);
        }
    }
}
