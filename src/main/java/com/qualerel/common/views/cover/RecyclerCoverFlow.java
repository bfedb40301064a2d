/*
 * Uses a horizontal LinearLayoutManager and, after every layout and scroll, rescales each child by
 * how far its centre is from the view's centre.
 */
package com.qualerel.common.views.cover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal carousel: the item at the centre is drawn full size, the others smaller the
 * farther they are from it.
 */
public class RecyclerCoverFlow extends RecyclerView {

    public RecyclerCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
    }

    /** The distance between two items' centres: one scroll step. */
    public float getIntervalDistance() {
        // The width of the first attached child, or 0 when there is none; it equals the spacing
        // between centres only when items sit edge to edge.
        View first = getChildAt(0);
        return first == null ? 0 : first.getWidth();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        scaleChildren();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        scaleChildren();
    }

    private void scaleChildren() {
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs((child.getLeft() + child.getRight()) / 2f - center);
            // The scale drops by 0.8 per full view width of distance and never goes below 0.6. In
            // a 1000-wide view, a child 250 away gets 0.8, and a child 500 or more away gets 0.6.
            // Math.max(1f, ...) avoids dividing by zero before layout.
            float scale = Math.max(0.6f, 1f - distance / Math.max(1f, getWidth()) * 0.8f);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
