package com.qualerel.main.activity;

import android.view.View;

import aop.ClosureBase;

/**
 * Holds one intercepted click; run ignores its own parameter and replays the stored arguments.
 */
public class LyhLoginBirthdayActivityClosure extends ClosureBase {

    public LyhLoginBirthdayActivityClosure(Object[] objs) {
        super(objs);
    }

    @Override
    public Object run(Object[] objs) {
        // Replays the intercepted click with the captured target, view and join point
        Object[] objArr = this.args;
        // The index order is fixed as target, view, join point; any other order fails these casts.
        LyhLoginBirthdayActivity.handleClick((LyhLoginBirthdayActivity) objArr[0], (View) objArr[1], (org.aspectj.lang.JoinPoint) objArr[2]);
        return null;
    }
}
