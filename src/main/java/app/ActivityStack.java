/*
 * Keeps a list of live activities, fed by the application's lifecycle callbacks, so code without
 * an activity at hand can find the one in front. attach must run with the application before
 * getTopActivity means anything. From then on, a created activity is appended, a resumed one is
 * moved to the end and a destroyed one is dropped; the end of the list is the top.
 */
package app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The created activities in start order; the last one not destroyed is on top.
 */
public final class ActivityStack implements Application.ActivityLifecycleCallbacks {

    /**
     * One instance for the process; attach registers this same object as the callbacks.
     */
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /** Starts tracking the activities of app, the process's application. */
    public void attach(Application app) {
        // Starts from an empty list, so activities created before attach enter it only when they
        // are next resumed.
        activities.clear();
        app.registerActivityLifecycleCallbacks(this);
    }

    public Activity getTopActivity() {
        // null when nothing has been created or resumed since attach, or when all of those have
        // been destroyed.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A resumed activity is on top, also when it came back from behind another one.
        activities.remove(activity);
        // Removing first keeps each activity in the list once, so a resume never adds a duplicate.
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
