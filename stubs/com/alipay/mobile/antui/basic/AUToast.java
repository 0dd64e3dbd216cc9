package com.alipay.mobile.antui.basic;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for AntUI's toast: shows the text as a platform toast. The icon type is not drawn.
 */
public class AUToast {

    /** duration 0 is short, anything else long, as for Toast. */
    public static Toast showToastWithSuper(Context context, int iconType, String text, int duration) {
        Toast toast = Toast.makeText(context, text, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        toast.show();
        return toast;
    }
}
