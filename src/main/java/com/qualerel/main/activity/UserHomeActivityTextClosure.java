package com.qualerel.main.activity;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Wraps one intercepted click; run ignores its parameter and uses only the arguments captured at
 * construction.
 */
public class UserHomeActivityTextClosure extends AroundClosure {

    public UserHomeActivityTextClosure(Object[] objs) {
        super(objs);
    }

    @Override
    public Object run(Object[] objs) {
        // Replays the intercepted click with the captured target, view and join point
        UserHomeActivityText.handleClick((UserHomeActivityText) state[0], (View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
