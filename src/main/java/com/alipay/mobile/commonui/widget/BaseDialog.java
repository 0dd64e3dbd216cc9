/*
 * A thin Dialog subclass that forwards its two constructors, with or without a theme resource, to
 * Dialog.
 */
package com.alipay.mobile.commonui.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the library's dialogs.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
