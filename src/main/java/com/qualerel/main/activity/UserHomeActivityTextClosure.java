package com.qualerel.main.activity;

import android.view.View;

import aop.ClosureBase;

/**
 * Wraps one intercepted click; run ignores its parameter and uses only the arguments captured at
 * construction.
 */
public class UserHomeActivityTextClosure extends ClosureBase {

    public UserHomeActivityTextClosure(Object[] objs) {
        super(objs);
    }

    @Override
    public Object run(Object[] objs) {
        // Replays the intercepted click with the captured target, view and join point
        UserHomeActivityText.handleClick((UserHomeActivityText) args[0], (View) args[1], (org.aspectj.lang.JoinPoint) args[2]);
        return null;
    }
}
