/*
 * Started before any activity: onCreate stores the instance and hooks ActivityStack to the
 * application.
 */
package com.qualerel.common;

import android.app.Application;

import app.ActivityStack;

/**
 * The application: keeps itself in sInstance for the helpers that need a context without one
 * at hand, and tracks the started activities in ActivityStack.
 */
public class CommonAppContext extends Application {

    /**
     * Null until onCreate has run; UserBean.getAuthDr reads its resources through it.
     */
    public static CommonAppContext sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        ActivityStack.getInstance().attach(this);
    }
}
