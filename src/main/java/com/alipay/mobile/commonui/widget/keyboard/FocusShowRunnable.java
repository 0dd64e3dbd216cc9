package com.alipay.mobile.commonui.widget.keyboard;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * Refreshes the edit text after it gained focus.
 */
final class FocusShowRunnable implements Runnable {
    final EditFocusListener focusListener;

    FocusShowRunnable(EditFocusListener editFocusListener) {
        this.focusListener = editFocusListener;
        // never runs; keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void run() {
        // Reaches the edit text through the listener when it runs; focus is not rechecked here,
        // unlike in KeyboardSetupRunnable.
        APSafeEditText.refresh(this.focusListener.editText);
    }
}
