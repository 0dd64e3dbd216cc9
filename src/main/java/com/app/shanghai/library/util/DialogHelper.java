/*
 * Colours an activity's status bar from a colour resource; show applies it only when given an
 * activity and does nothing for any other context.
 */
package com.app.shanghai.library.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * The status bar of a screen in one of the app's colours.
 */
public class DialogHelper {

    public static void setStatusBar(Activity activity, int colorRes) {
        // Without this flag the window does not draw the colour set on the next line.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
    }

    public static void show(Context context, int colorRes) {
        if (context instanceof Activity) {
            setStatusBar((Activity) context, colorRes);
        }
    }
}
