/*
 * Adds no behaviour to CheckBox; it only provides the plain constructor and the one that layout
 * inflation calls with XML attributes.
 */
package com.qualerel.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * The agreement check box: its text holds the links to the agreements, so a tap on the text
 * follows a link and only a tap on the box toggles it.
 */
public class DrawableCheckBox extends CheckBox {

    public DrawableCheckBox(Context context) {
        super(context);
    }

    public DrawableCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
