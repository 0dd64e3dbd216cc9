/*
 * Extends the input box with a function button at its right end. The button is looked up lazily
 * from the views inflated by the parent constructor. Setting its text also makes it visible, and
 * callers attach its click handling through setButtonListener.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alipay.mobile.ui.R;

/**
 * Input box with a function button at its right end, shown once it has a text.
 */
public class APButtonInputBox extends APInputBox {

    private APButton funcButton;

    public APButtonInputBox(Context context) {
        super(context);
    }

    public APButtonInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public APButton getFuncButton() {
        // The view is looked up on first use, which is after construction has inflated the layout,
        // and the cached reference is reused after that.
        if (funcButton == null) {
            funcButton = (APButton) findViewById(R.id.funcButton);
        }
        return funcButton;
    }

    public void setButtonText(CharSequence text) {
        getFuncButton().setText(text);
        getFuncButton().setVisibility(View.VISIBLE);
    }

    public void setButtonListener(View.OnClickListener listener) {
        getFuncButton().setOnClickListener(listener);
    }
}
