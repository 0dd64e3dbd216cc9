/*
 * Shows a centered custom toast with the given text, inflating the framework's
 * transient_notification layout from the owner's top activity. Unlike the dialog tasks it does not
 * check whether that activity is finishing.
 */
package com.alipay.mobile.core.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.mobile.framework.R;
import com.alipay.mobile.quinox.utils.TraceLogger;

final class ToastTask implements Runnable {

    final MicroApplicationContextImpl owner;
    final String message;
    final int                                     duration;


    ToastTask(MicroApplicationContextImpl owner,  String message, int duration) {
        this.owner = owner;
        this.message = message;
        this.duration = duration;
    }


    @Override
    public final void run() {
        // Any Throwable, such as a layout without a TextView using android.R.id.message, is logged
        // and the toast is skipped.
        try {
            if(this.owner.topActivity != null) {
                Context loading = owner.topActivity;


                Toast window = new Toast(loading);
                // Inflating with a null parent gives a detached view that the toast then owns
                // through setView.
                View content = LayoutInflater.from(loading).inflate(R.layout.transient_notification, null);

                TextView tv = (TextView)content.findViewById(android.R.id.message);
                tv.setText(message);

                window.setView(content);

                // The duration is passed through unchanged, so callers should use
                // Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
                window.setDuration(duration);
                window.setGravity(Gravity.CENTER, 0, 0);


                window.show();
            }
        } catch (Throwable e) {
            TraceLogger.e("MicroAppContextImpl", "single toast", e);
        }

    }
}
