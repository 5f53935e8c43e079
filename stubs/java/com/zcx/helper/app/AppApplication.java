// Stand-in for the maker's com.zcx.helper library (not served): application base that tracks the running activities and keeps the screens' callbacks.
package com.zcx.helper.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppApplication extends Application {

    private static AppApplication application;

    /**
     * Running activities, oldest first.
     */
    private final List<Activity> activities = new ArrayList<>();

    /**
     * Callbacks keyed by the class of the screen that registered them; a later one replaces an earlier one.
     */
    private final Map<Class<?>, AppCallBack> callBacks = new HashMap<>();

    /**
     * The running application, for library code that has no context of its own.
     */
    public static AppApplication getApp() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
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

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public void putAppCallBack(Class<?> owner, AppCallBack appCallBack) {
        callBacks.put(owner, appCallBack);
    }

    /**
     * The callback registered by a screen of this class, or null.
     */
    @SuppressWarnings("unchecked")
    public <T extends AppCallBack> T getAppCallBack(Class<?> owner) {
        return (T) callBacks.get(owner);
    }

    /**
     * Drops the callback registered under this class, and any callback that is an instance of it.
     */
    public void removeAppCallBack(Class<?> cls) {
        callBacks.remove(cls);
        Iterator<AppCallBack> it = callBacks.values().iterator();
        while (it.hasNext()) {
            if (cls.isInstance(it.next())) {
                it.remove();
            }
        }
    }

    /**
     * Drops the callback registered under this class only while it is still this one.
     */
    public void removeAppCallBack(Class<?> owner, AppCallBack appCallBack) {
        if (callBacks.get(owner) == appCallBack) {
            callBacks.remove(owner);
        }
    }

    /**
     * Finishes the most recently started activity that is still running.
     */
    public void finishActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
                return;
            }
        }
    }

    public void finishActivity(Activity activity) {
        activity.finish();
    }

    /**
     * Finishes every running activity of these classes.
     */
    public void finishActivity(Class<?>... classes) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (isOf(activity, classes)) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every running activity except those of these classes.
     */
    public void retainActivity(Class<?>... classes) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!isOf(activity, classes)) {
                activity.finish();
            }
        }
    }

    /**
     * The app's own folder for files and caches, created if missing.
     */
    public String getAppFolder() {
        File folder = getExternalFilesDir(null);
        if (folder == null) {
            folder = getFilesDir();
        }
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    private static boolean isOf(Activity activity, Class<?>[] classes) {
        for (Class<?> cls : classes) {
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }
}
