/*
 * A GridView whose item-click listener always goes through ListenerWrappers.wrapItemClickListener
 * before GridView stores it; it otherwise behaves as a plain GridView.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.GridView;

/** Proxy of GridView for user. */
public class APGridView extends GridView{
    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        super.setOnItemClickListener(ListenerWrappers.wrapItemClickListener(listener));
    }

    public APGridView(Context context) {
        super(context);
    }

    public APGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
