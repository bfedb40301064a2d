package com.qualerel.main.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import aop.ClosureBase;

/**
 * run ignores its params and replays the click from the constructor args; the array order must
 * match these casts.
 */
public class LoginPhoneCaptchaClickAction extends ClosureBase {
    public LoginPhoneCaptchaClickAction(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] params) {
        // stored state: target activity, clicked view, join point
        LoginPhoneCaptchaActivitys.dispatchClick((LoginPhoneCaptchaActivitys) args[0], (View) args[1], (JoinPoint) args[2]);
        return null;
    }
}
