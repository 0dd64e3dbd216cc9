package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Focuses a password box's edit text and opens the system input method for it (the box's edit
 * text does not take the safe keyboard).
 */
final class FocusEditTextTask implements Runnable {

    final APBasePwdInputBox box;

    final View editText;

    FocusEditTextTask(APBasePwdInputBox box, View editText) {
        this.box = box;
        this.editText = editText;
    }

    @Override
    public final void run() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) box.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
