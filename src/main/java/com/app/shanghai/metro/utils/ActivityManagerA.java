package com.app.shanghai.metro.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens (each base screen adds itself when created and leaves when destroyed), so that
 * exit can close them all.
 */
public class ActivityManagerA {
    private static final ActivityManagerA instance = new ActivityManagerA();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManagerA getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
