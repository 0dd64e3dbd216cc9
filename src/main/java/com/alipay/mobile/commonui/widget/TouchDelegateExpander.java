/*
 * Enables an APInputBox's edit text and enlarges its touch area when run. The edit text's hit
 * rectangle is grown by 100 pixels up, down and to the right, and by 200 to the left. The result
 * is installed as a TouchDelegate on the given view, which forwards touches in that area to the
 * edit text.
 */
package com.alipay.mobile.commonui.widget;

import android.graphics.Rect;
import android.util.Log;
import android.view.TouchDelegate;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

final class TouchDelegateExpander implements Runnable {
    final APInputBox inputBox;
    final View view;

    TouchDelegateExpander(APInputBox apinputbox, View view1) {
        inputBox = apinputbox;
        view = view1;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void run() {
        Rect rect = new Rect();
        ((APInputBox) (inputBox)).editText.setEnabled(true);
        ((APInputBox) (inputBox)).editText.getHitRect(rect);
        // The offsets are raw pixels, not scaled for screen density.
        rect.top = rect.top - 100;
        rect.bottom = rect.bottom + 100;
        rect.left = rect.left - 200;
        rect.right = rect.right + 100;
        TouchDelegate touchdelegate = new TouchDelegate(rect, ((APInputBox) (inputBox)).editText);
        view.setTouchDelegate(touchdelegate);
    }
}
