/*
 * Immutable menu entry: the label, icon and type are fixed once in the constructor and only read
 * back through the getters, with no setters to change them later.
 */
package com.qualerel.main.bean;

import android.graphics.drawable.Drawable;

/**
 * An entry of the "me" page's menu; the type says which screen it opens.
 */
public class MainMeListBean {
    private final String name;
    private final Drawable drawable;
    /**
     * Chosen by the caller; this class gives its values no meaning of its own.
     */
    private final int type;

    public MainMeListBean(String name, Drawable drawable, int type) {
        this.name = name;
        this.drawable = drawable;
        this.type = type;
    }

    public String getName() { return name; }
    public Drawable getDrawable() { return drawable; }
    public int getType() { return type; }
}
