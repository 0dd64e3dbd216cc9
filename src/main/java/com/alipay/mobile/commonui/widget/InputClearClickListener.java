/*
 * Handles a click on an APInputBox's clear button. It empties the edit text, hides the button, and
 * then notifies any extra click listener the box holds.
 */
package com.alipay.mobile.commonui.widget;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

final class InputClearClickListener implements View.OnClickListener {
    final APInputBox inputBox;

    InputClearClickListener(APInputBox apinputbox) {
        inputBox = apinputbox;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onClick(View view) {
        ((APInputBox) (inputBox)).editText.setText("");
        inputBox.clearButton.setVisibility(View.GONE);
        // The optional listener receives the clear button as its view, and it runs only after the
        // text is cleared and the button is hidden.
        if(inputBox.clearButtonClickListener != null)
            inputBox.clearButtonClickListener.onClick(inputBox.clearButton);
    }
}
