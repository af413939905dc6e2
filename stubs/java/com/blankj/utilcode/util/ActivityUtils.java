/*
 * Stand-in for the utilcode library, written for this app: starts an activity without a caller's
 * context. On first use it registers for activity lifecycle callbacks (the application is found
 * through the framework's ActivityThread); the intent is started from the newest activity that is
 * still alive, or else from the application with FLAG_ACTIVITY_NEW_TASK.
 */
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.LinkedList;

public final class ActivityUtils {

    private static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();
    private static Application sApp;

    private ActivityUtils() {
    }

    public static void startActivity(Intent intent) {
        Application app = app();
        Activity top = null;
        synchronized (ACTIVITIES) {
            for (Activity activity : ACTIVITIES) {
                if (!activity.isFinishing()) {
                    top = activity;
                    break;
                }
            }
        }
        if (top != null) {
            top.startActivity(intent);
        } else if (app != null) {
            app.startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private static synchronized Application app() {
        Application current = null;
        try {
            current = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Activities are tracked only from the first call, so on that call the list is empty and
        // the intent goes through the application with FLAG_ACTIVITY_NEW_TASK; utilcode tracks
        // activities from its initialisation instead.
        if (current != null && current != sApp) {
            sApp = current;
            synchronized (ACTIVITIES) {
                ACTIVITIES.clear();
            }
            sApp.registerActivityLifecycleCallbacks(new Callbacks());
        }
        return sApp;
    }

    private static final class Callbacks implements Application.ActivityLifecycleCallbacks {

        private void toTop(Activity activity) {
            synchronized (ACTIVITIES) {
                ACTIVITIES.remove(activity);
                ACTIVITIES.addFirst(activity);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            toTop(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            toTop(activity);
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
            synchronized (ACTIVITIES) {
                ACTIVITIES.remove(activity);
            }
        }
    }
}
