package com.qualerel.main.activity;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds one intercepted click; run ignores its own parameter and replays the stored arguments.
 */
public class SettingsChatActivityClosure extends AroundClosure {

    public SettingsChatActivityClosure(Object[] objs) {
        super(objs);
    }

    @Override
    public Object run(Object[] objs) {
        // Replays the intercepted click with the captured target, view and join point
        // Index 0 must be the activity, 1 the view and 2 the join point.
        SettingsChatActivity.handleClick((SettingsChatActivity) state[0], (View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
