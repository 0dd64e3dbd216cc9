/*
 * A plain View subclass whose constructors only forward to View's.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * View.
 * View
 *
 */
public class APView extends View {

    public APView(Context context) {
        super(context);
        // Unboxing Boolean.FALSE yields false, so the log call never runs and only the
        // ClassVerifier reference remains.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public APView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public APView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
