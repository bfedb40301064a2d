package com.qualerel.main.activity;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds one intercepted pay click and replays it through VipActivity.handlePayClick rather than
 * handleClick.
 */
public class VipActivityClosure extends AroundClosure {

    public VipActivityClosure(Object[] objs) {
        super(objs);
    }

    @Override
    public Object run(Object[] objs) {
        // Replays the intercepted click with the captured target, view and join point
        // The array order must be target, view, join point, or the casts throw.
        VipActivity.handlePayClick((VipActivity) state[0], (View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
