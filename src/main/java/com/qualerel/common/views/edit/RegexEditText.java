/*
 * Leaves inputs that have a DigitsKeyListener (set by android:digits or a number input type) to
 * that listener. Otherwise it appends a filter that drops every character that is not a Unicode
 * letter or digit.
 */
package com.qualerel.common.views.edit;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An input that takes only the characters its pattern allows: the layout's android:digits (or a
 * number input type), else letters and digits.
 */
public class RegexEditText extends EditText {

    public RegexEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!(getKeyListener() instanceof android.text.method.DigitsKeyListener)) {
            // The existing filters, such as a length limit, are kept, and this one goes last.
            InputFilter[] filters = java.util.Arrays.copyOf(getFilters(), getFilters().length + 1);
            filters[filters.length - 1] = (source, start, end, dest, dstart, dend) -> {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    if (Character.isLetterOrDigit(source.charAt(i))) {
                        kept.append(source.charAt(i));
                    }
                }
                // Returning null accepts the input as typed; otherwise only the kept characters go
                // in, so pasting "a b-c" inserts "abc".
                return kept.length() == end - start ? null : kept;
            };
            setFilters(filters);
        }
    }
}
