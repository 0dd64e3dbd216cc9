package com.alipay.mobile.commonui.widget.keyboard;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * Refreshes the given edit text.
 */
final class EditRefreshRunnable implements Runnable {
    final APSafeEditText editText;

    EditRefreshRunnable(APSafeEditText safeEditText) {
        this.editText = safeEditText;
        // never runs; keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void run() {
        // Holds the edit text directly, unlike FocusShowRunnable, which reaches it through its
        // focus listener.
        APSafeEditText.refresh(this.editText);
    }
}
