/*
 * Runnable that acts only if the edit text still has focus when it runs: it fetches a keyboard for
 * the edit text, applies the edit text's action listener and enter text, then sets up the popup in
 * the edit text's keyboard mode and shows it.
 */
package com.alipay.mobile.commonui.widget.keyboard;

import android.text.TextUtils;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * Sets up and shows the keyboard while the edit text has focus.
 */
final class KeyboardSetupRunnable implements Runnable {
    final APSafeEditText editText;

    KeyboardSetupRunnable(APSafeEditText safeEditText) {
        this.editText = safeEditText;
        // never runs; keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void run() {
        // Focus is checked when the runnable runs, so if focus was lost before then, the keyboard
        // is left untouched.
        if (this.editText.hasFocus()) {
            this.editText.keyboard = APKeyboard.getInstance(this.editText);
            if (null != this.editText.actionListener) {
                this.editText.keyboard.setListener(this.editText.actionListener);
            }
            // A null or empty enter text skips setEnterText. Listener and text are set before
            // setupPopup and showKeyboard.
            if (!TextUtils.isEmpty(this.editText.enterText)) {
                this.editText.keyboard.setEnterText(this.editText.enterText);
            }
            this.editText.keyboard.setupPopup(this.editText.getKeyboardMode());
            this.editText.keyboard.showKeyboard();
        }
    }
}
