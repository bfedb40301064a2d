package com.qualerel.main.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import aop.ClosureBase;

/**
 * run ignores its params and replays the click from the constructor args; the array order must
 * match the casts.
 */
public class InviteFriendsClickAction extends ClosureBase {
    public InviteFriendsClickAction(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] params) {
        // stored state: target activity, clicked view, join point
        InviteFriendsActivity.dispatchClick((InviteFriendsActivity) args[0], (View) args[1], (JoinPoint) args[2]);
        return null;
    }
}
