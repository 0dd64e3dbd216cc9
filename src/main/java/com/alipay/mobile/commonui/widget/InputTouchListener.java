/*
 * On a touch of an APInputBox whose edit text lacks focus, focuses the box. For an APSafeEditText
 * with its safe keyboard enabled, it opens that keyboard and consumes the touch. Otherwise it
 * moves the cursor to the end of the text. Touches on an already focused field are left to normal
 * handling.
 */
package com.alipay.mobile.commonui.widget;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.commonui.widget.keyboard.APSafeEditText;

final class InputTouchListener implements View.OnTouchListener {
    final APInputBox inputBox;

    InputTouchListener(APInputBox apinputbox) {
        inputBox = apinputbox;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        if(!((APInputBox) (inputBox)).editText.hasFocus()) {
            inputBox.requestFocus();
            // Returning true in this branch consumes the touch, so the edit text's own
            // onTouchEvent does not run for it.
            if((((APInputBox) (inputBox)).editText instanceof APSafeEditText)) {
                APSafeEditText apsafeedittext = (APSafeEditText)((APInputBox) (inputBox)).editText;
                if(apsafeedittext.isSafeKeyboardEnabled()) {
                    // setOnShowEnableOk gets true only for non-empty safe text. A null safe text
                    // leaves that setting untouched.
                    if(apsafeedittext.getSafeText() != null)
                        apsafeedittext.setOnShowEnableOk(apsafeedittext.getSafeText().length() > 0);
                    apsafeedittext.showSafeKeyboard();
                    return true;
                }
            }
            // Puts the cursor after the last character; for example, text of length 5 gives
            // selection 5. Null text falls back to 0.
            if(((APInputBox) (inputBox)).editText.getText() != null)
                ((APInputBox) (inputBox)).editText.setSelection(((APInputBox) (inputBox)).editText.getText().length());
            else
                ((APInputBox) (inputBox)).editText.setSelection(0);
            // Returns false so the edit text still handles the touch itself after focus and
            // selection are set.
            return false;
        } else
            return false;
    }
}
