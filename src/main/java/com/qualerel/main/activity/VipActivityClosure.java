package com.qualerel.main.activity;

import android.view.View;

import aop.ClosureBase;

/**
 * Holds one intercepted pay click and replays it through VipActivity.handlePayClick rather than
 * handleClick.
 */
public class VipActivityClosure extends ClosureBase {

    public VipActivityClosure(Object[] objs) {
        super(objs);
    }

    @Override
    public Object run(Object[] objs) {
        // Replays the intercepted click with the captured target, view and join point
        // The array order must be target, view, join point, or the casts throw.
        VipActivity.handlePayClick((VipActivity) args[0], (View) args[1], (org.aspectj.lang.JoinPoint) args[2]);
        return null;
    }
}
