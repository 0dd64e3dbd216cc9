package com.alipay.mobile.commonui.widget.keyboard;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * Shows or hides the safe keyboard on focus changes and forwards them to the user's listener.
 */
final class EditFocusListener implements View.OnFocusChangeListener {
    final APSafeEditText editText;

    EditFocusListener(APSafeEditText safeEditText) {
        this.editText = safeEditText;
        // never runs; keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (this.editText.showKeyboardOnFocus) {
            if (hasFocus) {
                // The refresh is posted rather than run here, so it happens after this focus
                // callback has returned.
                this.editText.post(new FocusShowRunnable(this));
            } else {
                APSafeEditText.hideKeyboard(this.editText);
            }
        }

        // The user's listener is told of every focus change, even when showKeyboardOnFocus is
        // false.
        if (this.editText.focusChangeListener != null) {
            this.editText.focusChangeListener.onFocusChange(view, hasFocus);
        }
    }
}
