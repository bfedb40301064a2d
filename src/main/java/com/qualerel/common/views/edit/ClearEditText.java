/*
 * Listens to its own text and shows the clear mark as the right compound drawable only while there
 * is text. A tap on the mark's area empties the field, which runs the listener again and removes
 * the mark.
 */
package com.qualerel.common.views.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.qualerel.common.R;

/**
 * An input with a clear mark at its end while it holds text; a tap on the mark empties it.
 */
public class ClearEditText extends RegexEditText implements TextWatcher {

    private final Drawable clearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_input_clear);
        addTextChangedListener(this);
        // Text set from the layout arrives before this listener is added, so the mark is set once
        // here.
        afterTextChanged(getText());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lift counts, only while the mark is shown, and only within the mark's
        // width inside the right padding: with width 600, right padding 20 and a 40-wide mark, x
        // must be above 540.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void afterTextChanged(Editable s) {
        Drawable[] drawables = getCompoundDrawables();
        // Only the right drawable changes; the left, top and bottom drawables are kept as they
        // are.
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
                s != null && s.length() > 0 ? clearDrawable : null, drawables[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
