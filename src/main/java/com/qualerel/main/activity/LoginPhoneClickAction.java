package com.qualerel.main.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import aop.ClosureBase;

/**
 * run ignores its params and replays the click from the constructor args; the array order must
 * match the casts.
 */
public class LoginPhoneClickAction extends ClosureBase {
    public LoginPhoneClickAction(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] params) {
        // stored state: target activity, clicked view, join point
        LoginPhoneActivitys.dispatchClick((LoginPhoneActivitys) args[0], (View) args[1], (JoinPoint) args[2]);
        return null;
    }
}
