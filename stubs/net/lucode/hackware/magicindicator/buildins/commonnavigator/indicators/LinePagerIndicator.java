// Stand-in for the MagicIndicator tab library: draws a rounded line under the selected title,
// sliding between titles while the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Where the line is drawn; kept up to date before every draw. */
    protected final RectF mLineRect = new RectF();
    protected List<PositionData> mPositionDataList = new ArrayList<>();
    protected int mSelectedPosition;
    private float mScrollOffset;
    private int mMode = MODE_MATCH_EDGE;
    private float mLineWidth;
    private float mLineHeight;
    private float mXOffset;
    private float mRoundRadius;
    private List<Integer> mColors = new ArrayList<>();

    public LinePagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mLineHeight = 3 * density;
        mLineWidth = 10 * density;
    }

    /** The position data of the selected title, or null before the titles are laid out. */
    protected PositionData getSelectedPositionData() {
        if (mPositionDataList.isEmpty()) {
            return null;
        }
        return mPositionDataList.get(Math.min(Math.max(mSelectedPosition, 0), mPositionDataList.size() - 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mPositionDataList.isEmpty()) {
            canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateLine();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mSelectedPosition = position;
        mScrollOffset = positionOffset;
        updateLine();
    }

    @Override
    public void onPageSelected(int position) {
        onPageScrolled(position, 0, 0);
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
        updateLine();
    }

    private void updateLine() {
        PositionData current = getSelectedPositionData();
        if (current == null) {
            return;
        }
        int next = Math.min(mSelectedPosition + 1, mPositionDataList.size() - 1);
        float[] from = edges(current);
        float[] to = edges(mPositionDataList.get(next));
        mLineRect.left = from[0] + (to[0] - from[0]) * mScrollOffset;
        mLineRect.right = from[1] + (to[1] - from[1]) * mScrollOffset;
        mLineRect.bottom = getHeight();
        mLineRect.top = mLineRect.bottom - mLineHeight;
        if (!mColors.isEmpty()) {
            mPaint.setColor(mColors.get(mSelectedPosition % mColors.size()));
        }
        invalidate();
    }

    private float[] edges(PositionData p) {
        if (mMode == MODE_WRAP_CONTENT) {
            return new float[] {p.mContentLeft + mXOffset, p.mContentRight - mXOffset};
        }
        if (mMode == MODE_EXACTLY) {
            float left = p.mLeft + (p.width() - mLineWidth) / 2;
            return new float[] {left, left + mLineWidth};
        }
        return new float[] {p.mLeft + mXOffset, p.mRight - mXOffset};
    }

    public void setMode(int mode) {
        mMode = mode;
        updateLine();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        updateLine();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        updateLine();
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
        updateLine();
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    public void setColors(Integer... colors) {
        mColors = new ArrayList<>(Arrays.asList(colors));
        updateLine();
    }
}
