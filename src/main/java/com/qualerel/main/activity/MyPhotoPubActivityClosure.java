package com.qualerel.main.activity;

import android.view.View;

import aop.ClosureBase;

/**
 * Holds one intercepted click; the argument array must be ordered target, view, join point.
 */
public class MyPhotoPubActivityClosure extends ClosureBase {

    public MyPhotoPubActivityClosure(Object[] objs) {
        super(objs);
    }

    @Override
    public Object run(Object[] objs) {
        // Replays the intercepted click with the captured target, view and join point
        // The run parameter is ignored; only the array captured at construction is used.
        MyPhotoPubActivity.handleClick((MyPhotoPubActivity) args[0], (View) args[1], (org.aspectj.lang.JoinPoint) args[2]);
        return null;
    }
}
