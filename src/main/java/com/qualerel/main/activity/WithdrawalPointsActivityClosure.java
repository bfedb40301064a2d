package com.qualerel.main.activity;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds one intercepted click; run ignores its parameter and uses only the arguments captured at
 * construction.
 */
public class WithdrawalPointsActivityClosure extends AroundClosure {

    public WithdrawalPointsActivityClosure(Object[] objs) {
        super(objs);
    }

    @Override
    public Object run(Object[] objs) {
        // Replays the intercepted click with the captured target, view and join point
        // The index order is fixed as target, view, join point; any other order fails these casts.
        WithdrawalPointsActivity.handleClick((WithdrawalPointsActivity) state[0], (View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
