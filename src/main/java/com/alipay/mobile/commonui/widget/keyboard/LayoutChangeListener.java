package com.alipay.mobile.commonui.widget.keyboard;

import android.view.View;

/**
 * Notes when the field's layout last changed. ParentOffsetChecker lifts the content again only
 * once that layout has rested for 300 ms.
 */
final class LayoutChangeListener implements View.OnLayoutChangeListener {

    final APKeyboard keyboard;

    LayoutChangeListener(APKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        keyboard.timestamp = System.currentTimeMillis();
    }
}
