/*
 * AspectJ around-closure for InviteFriendsActivity clicks. run ignores its params, resumes the
 * woven handler through dispatchClick using the three objects stored in state at construction, and
 * returns null.
 */
package com.qualerel.main.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InviteFriendsClickAction extends AroundClosure {
    public InviteFriendsClickAction(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] params) {
        // stored state: target activity, clicked view, join point
        InviteFriendsActivity.dispatchClick((InviteFriendsActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
