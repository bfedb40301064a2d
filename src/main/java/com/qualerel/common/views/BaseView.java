/*
 * Base for pages hosted inside another screen's container. The constructor runs setArgs, then
 * inflates getLayoutId() without attaching it, then runs init(). All three run from the superclass
 * constructor, so subclass field initializers have not run yet, and fields a subclass sets there
 * can be overwritten afterwards. Showing the page is a separate step through addToParent(), and
 * lifecycle forwarding starts only after subscribeActivityLifeCycle(). The showed and changed
 * flags are only stored here, for callers to set and read.
 */
package com.qualerel.common.views;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.qualerel.common.activity.AbsActivity;

/**
 * A page of a screen: reads its arguments, inflates getLayoutId() for parentView and runs init(),
 * all in the constructor. addToParent() shows it; subscribeActivityLifeCycle() passes the
 * screen's resume, pause and destroy on to it.
 */
public abstract class BaseView implements LifecycleEventObserver {

    public Context mContext;
    protected ViewGroup mParentView;
    protected View mContentView;
    private boolean showed;
    private boolean changed;

    public BaseView(Context context, ViewGroup parentView) {
        // The cast makes args null, which skips setArgs; calling the varargs constructor with no
        // arguments passes an empty array instead, and setArgs still runs.
        this(context, parentView, (Object[]) null);
    }

    public BaseView(Context context, ViewGroup parentView, Object... args) {
        this.mContext = context;
        this.mParentView = parentView;
        if (args != null) {
            setArgs(args);
        }
        // The parent is passed only so the layout root's params are resolved; attachToRoot false
        // leaves the adding to addToParent().
        mContentView = LayoutInflater.from(context).inflate(getLayoutId(), parentView, false);
        init();
    }

    protected abstract int getLayoutId();

    public abstract void init();

    /** Argument hook, called with the constructor's arguments. */
    protected void setArgs(Object... args) {
    }

    /**
     * Works only once mContentView exists, so it cannot be used from setArgs, which runs before
     * inflation.
     */
    public <T extends View> T findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public void addToParent() {
        // The parent check keeps a second call from adding the view again, which ViewGroup.addView
        // refuses for a view that already has a parent; with no parent view, nothing happens.
        if (mParentView != null && mContentView.getParent() == null) {
            mParentView.addView(mContentView);
        }
    }

    public void subscribeActivityLifeCycle() {
        // Other contexts never deliver the resume, pause or destroy callbacks.
        if (mContext instanceof LifecycleOwner) {
            ((LifecycleOwner) mContext).getLifecycle().addObserver(this);
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            onResume();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            onPause();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // The observer is removed before onDestroy, so the lifecycle no longer holds this
            // page.
            source.getLifecycle().removeObserver(this);
            onDestroy();
        }
    }

    public void loadData() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** Whether the page is the one on screen. */
    public boolean isShowed() {
        return showed;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }

    /** Whether the page changed something (a follow) that the pages beside it show too. */
    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    protected void setTitleBar(View titleBar) {
        // Only an Activity context fits the title bar; with any other context the bar is left as
        // it is.
        if (mContext instanceof Activity) {
            AbsActivity.fitTitleBar((Activity) mContext, titleBar);
        }
    }

    /** Makes this page (a View.OnClickListener) the click listener of each of these views. */
    protected void setOnClickListener(int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                // The subclass must implement View.OnClickListener, or this cast throws; ids not
                // found in the layout are skipped.
                view.setOnClickListener((View.OnClickListener) this);
            }
        }
    }
}
