package com.qualerel.main.activity;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds one intercepted click; run ignores its own parameter and uses only the arguments captured
 * at construction.
 */
public class IdentityAuthenticationActivityClosure extends AroundClosure {

    public IdentityAuthenticationActivityClosure(Object[] objs) {
        super(objs);
    }

    @Override
    public Object run(Object[] objs) {
        // Replays the intercepted click with the captured target, view and join point
        // The index order is fixed as target, view, join point; any other order fails these casts.
        IdentityAuthenticationActivity.handleClick((IdentityAuthenticationActivity) state[0], (View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
