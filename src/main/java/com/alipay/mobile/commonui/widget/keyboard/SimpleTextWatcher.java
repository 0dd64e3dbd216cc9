package com.alipay.mobile.commonui.widget.keyboard;

import android.text.TextWatcher;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * Base class for text watchers.
 */
public abstract class SimpleTextWatcher implements TextWatcher {
    /**
     * Declares no TextWatcher method, so each subclass must implement all three callbacks.
     */
    public SimpleTextWatcher() {
        // never runs; keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }
}
