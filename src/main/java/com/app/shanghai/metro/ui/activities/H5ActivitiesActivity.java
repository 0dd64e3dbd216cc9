package com.app.shanghai.metro.ui.activities;

import android.app.Activity;

/**
 * The screen of the union-pay pages of a push ("union_*" or a web address), which PushDialog opens. No file of the
 * project says what the screen shows, so it is a bare screen.
 */
public class H5ActivitiesActivity extends Activity {

    /** Told the result of a share started from a page (ScreenDialog's share reports to it too). */
    public interface ShareResultListener {
        void onShareResult(boolean isSuccess);
    }

    public static ShareResultListener shareResultListener;
}
