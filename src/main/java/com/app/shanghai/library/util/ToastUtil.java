/*
 * Shows short toasts through a stored application context, cancelling the previous toast before
 * each new one so messages replace each other instead of queueing.
 */
package com.app.shanghai.library.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts on the application context given to init (one toast at a time: a new one replaces it).
 */
public class ToastUtil {
    private static Context appContext;
    private static Toast toast;

    public static void init(Context context) {
        // The application context outlives every screen, so keeping it in a static field holds no
        // activity.
        appContext = context.getApplicationContext();
    }

    private static Context context() {
        if (appContext == null) {
            // Without an earlier init, the context is taken from the framework's launcher agent on
            // first use.
            init(com.alipay.mobile.framework.LauncherApplicationAgent.getInstance().getApplicationContext());
        }
        return appContext;
    }

    public static void show(String msg) {
        showToast(msg);
    }

    public static void showToast(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(int resId) {
        showToast(context().getString(resId));
    }
}
