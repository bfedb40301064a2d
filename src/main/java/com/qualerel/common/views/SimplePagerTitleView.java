/*
 * Extends the library's title view so the selected tab is bold and the others are normal, on top
 * of whatever the parent does on selection.
 */
package com.qualerel.common.views;

import android.content.Context;
import android.graphics.Typeface;

/**
 * A tab title that turns bold when selected.
 */
public class SimplePagerTitleView extends net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView {

    public SimplePagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // Set after the parent call, so the parent's own selection handling runs first.
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.DEFAULT);
    }
}
