package com.qualerel.main.activity;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds one intercepted click; the argument array must be ordered target, view, join point.
 */
public class MyPhotoPubActivityClosure extends AroundClosure {

    public MyPhotoPubActivityClosure(Object[] objs) {
        super(objs);
    }

    @Override
    public Object run(Object[] objs) {
        // Replays the intercepted click with the captured target, view and join point
        // The run parameter is ignored; only the array captured at construction is used.
        MyPhotoPubActivity.handleClick((MyPhotoPubActivity) state[0], (View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
