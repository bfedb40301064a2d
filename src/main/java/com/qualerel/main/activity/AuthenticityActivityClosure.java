package com.qualerel.main.activity;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds one intercepted click; run ignores its own parameter and uses the stored arguments.
 */
public class AuthenticityActivityClosure extends AroundClosure {

    public AuthenticityActivityClosure(Object[] objs) {
        super(objs);
    }

    @Override
    public Object run(Object[] objs) {
        // Replays the intercepted click with the captured target, view and join point
        // Index 0 must be the activity, 1 the view and 2 the join point.
        AuthenticityActivity.handleClick((AuthenticityActivity) state[0], (View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
