/*
 * Builder that collects input fields and one main view. On build() it listens to every field and
 * enables the main view only while all fields hold at least one character.
 */
package com.qualerel.common.views;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a main button off while any of its input fields is empty.
 */
public final class Validator implements TextWatcher {

    private final List<TextView> views = new ArrayList<>();
    private View main;

    public static Validator with(Activity activity) {
        return new Validator();
    }

    public Validator addView(TextView view) {
        views.add(view);
        return this;
    }

    public Validator setMain(View main) {
        this.main = main;
        return this;
    }

    /**
     * setMain must come before build, because build runs the check once right away so the starting
     * state is correct.
     */
    public Validator build() {
        for (TextView view : views) {
            view.addTextChangedListener(this);
        }
        afterTextChanged(null);
        return this;
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean filled = true;
        for (TextView view : views) {
            // Any character counts, spaces included. With fields "a" and "" the result is false;
            // with no fields it stays true.
            filled &= view.getText().length() > 0;
        }
        main.setEnabled(filled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
