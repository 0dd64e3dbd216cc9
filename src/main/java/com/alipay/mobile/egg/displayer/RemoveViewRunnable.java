/*
 * Removes the floating GIF from the content layout when run; addFloatEggToWin posts it with a 4000
 * ms delay so the GIF disappears on its own.
 */
package com.alipay.mobile.egg.displayer;

import android.util.Log;
import android.widget.FrameLayout;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.multimedia.widget.APMGifView;

final class RemoveViewRunnable implements Runnable {
    final AbsEggsEffectDisplayer displayer;
final APMGifView gifView;
final FrameLayout layout;

RemoveViewRunnable(AbsEggsEffectDisplayer displayer, APMGifView gifView, FrameLayout layout) {
        this.displayer = displayer;
        this.gifView = gifView;
        this.layout = layout;
        if (Boolean.FALSE) {
        Log.v("hackbyte ", ClassVerifier.class.toString());
        }
        }

@Override
public final void run() {
        // The null checks keep a missing view or layout from failing the posted task.
        if ((this.gifView != null) && (this.layout != null)) {
        this.layout.removeView(this.gifView);
        }
        }
        }
