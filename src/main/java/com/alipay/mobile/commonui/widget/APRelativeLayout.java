/*
 * A RelativeLayout subclass that adds no behaviour of its own; each constructor only forwards its
 * arguments to the matching RelativeLayout constructor.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Proxy of RelativeLayout for user. */
public class APRelativeLayout extends RelativeLayout {

    public APRelativeLayout(Context context) {
        super(context);
    }

    public APRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public APRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
