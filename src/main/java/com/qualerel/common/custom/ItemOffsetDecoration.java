/*
 * Reserves a strip to the right of and below every item and, unless switched off, fills those
 * strips with the paint's colour on the list's canvas before the items are drawn.
 */
package com.qualerel.common.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.common.utils.DpUtil;

/**
 * Space right of and below each item (dp), drawn in color unless only the offsets are wanted.
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int right;
    private final int bottom;
    private boolean onlyOffsets;

    public ItemOffsetDecoration(Context context, int color, float rightDp, float bottomDp) {
        paint.setColor(color);
        // Converted once here, e.g. 1dp at density 3 gives 3 pixels.
        right = DpUtil.dp2px(rightDp);
        bottom = DpUtil.dp2px(bottomDp);
    }

    public void setOnlySetItemOffsetsButNoDraw(boolean onlyOffsets) {
        this.onlyOffsets = onlyOffsets;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every item gets the same gap, the last row and column included.
        outRect.set(0, 0, right, bottom);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (onlyOffsets) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The right strip runs down past the item's bottom so the corner where the right and
            // bottom gaps meet is filled too.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + right, child.getBottom() + bottom, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + bottom, paint);
        }
    }
}
