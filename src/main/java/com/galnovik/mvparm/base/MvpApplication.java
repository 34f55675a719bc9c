/*
 * An Application that keeps a static reference to itself and a stack of weak references to
 * activities that were created and not yet destroyed. The stack is kept current by lifecycle
 * callbacks registered in onCreate. Weak references keep the stack from holding activities in
 * memory, and cleared entries are dropped during the next destroy callback.
 */
package com.galnovik.mvparm.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

public class MvpApplication extends Application {
    /**
     * Set in onCreate; null before that.
     */
    private static MvpApplication mApplication;
    //当前存活的 activity
    private final Stack<WeakReference<Activity>> activities = new Stack<>();

    public static MvpApplication getApplication() {
        return mApplication;
    }

    /**
     * Returns the live stack, not a copy, so callers who change it change the tracking.
     */
    public Stack<WeakReference<Activity>> getActivities() {
        return activities;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Pushed on create, so the top of the stack is the most recently created activity
                // still alive.
                activities.push(new WeakReference<>(activity));
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // One pass removes the destroyed activity and any entries whose referent has been
                // garbage-collected.
                Iterator<WeakReference<Activity>> iterator = activities.iterator();
                while (iterator.hasNext()) {
                    Activity item = iterator.next().get();
                    if (item == null || item == activity) iterator.remove();
                }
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
        });
    }
}
