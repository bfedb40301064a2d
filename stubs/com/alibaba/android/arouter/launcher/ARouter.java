// Stand-in for the ARouter library: builds the route table once from the @Route paths of the
// activities declared in the app's manifest (the real router scans the APK's dex instead).
package com.alibaba.android.arouter.launcher;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final ARouter INSTANCE = new ARouter();
    private Map<String, Class<?>> routes;

    private ARouter() {
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** The activity class routed to path, or null when no declared activity carries it. */
    public synchronized Class<?> find(Context context, String path) {
        // The real router loads its routes at init from the classes its annotation processor
        // generates. This stub builds the table lazily on the first lookup, from manifest-declared
        // activities only, so a @Route class missing from the manifest is never found.
        if (routes == null) {
            routes = loadRoutes(context);
        }
        return routes.get(path);
    }

    private static Map<String, Class<?>> loadRoutes(Context context) {
        Map<String, Class<?>> table = new HashMap<>();
        ActivityInfo[] activities = null;
        try {
            activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "Cannot read the manifest activities", e);
        }
        for (ActivityInfo info : activities == null ? new ActivityInfo[0] : activities) {
            try {
                Class<?> activity = Class.forName(info.name, false, context.getClassLoader());
                Route route = activity.getAnnotation(Route.class);
                if (route != null) {
                    table.put(route.path(), activity);
                }
            } catch (ClassNotFoundException | LinkageError e) {
                Log.w(TAG, "Cannot load activity " + info.name, e);
            }
        }
        return table;
    }

    /** The app's Application, read from CommonAppContext.sInstance; null when not available. */
    public static Context appContext() {
        try {
            return (Context) Class.forName("com.qualerel.common.CommonAppContext").getField("sInstance").get(null);
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "No application context", e);
            return null;
        }
    }
}
