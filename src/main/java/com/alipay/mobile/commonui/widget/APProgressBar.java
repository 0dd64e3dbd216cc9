/*
 * A ProgressBar subclass that adds no behaviour. Each constructor forwards its arguments unchanged
 * to the matching ProgressBar constructor, so it can be created from code or from XML with a
 * style.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ProgressBar;

import com.alipay.android.hackbyte.ClassVerifier;

public class APProgressBar extends ProgressBar {

    public APProgressBar(Context context) {
        super(context);
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public APProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public APProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
