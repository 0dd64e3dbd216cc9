package com.alipay.mobile.commonui.widget;

import android.widget.HorizontalScrollView;

/** Proxy of HorizontalScrollView for user. */
public class APHorizontalScrollView extends HorizontalScrollView {
    /**
     * Only subclasses can construct it, and no Context is passed.
     */
    protected APHorizontalScrollView() {
        super(null);
    }
}
