/*
 * Sets the brightness of one activity's window only, leaving the system-wide setting alone.
 */
package com.torderix.sdk.core.utils;

import android.app.Activity;
import android.view.WindowManager;

public class BrightnessUtils {
    /**
     * 设置当前窗口亮度，0-255
     */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Maps 0 to 255 onto the window's 0 to 1 scale, so 128 gives about 0.502.
        lp.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
