package com.alipay.mobile.commonui.widget;

import android.widget.AdapterView;
import android.widget.GridView;

/** Proxy of GridView for user. */
public class APGridView extends GridView{
    /**
     * Registers the wrapped listener in place of the one given.
     */
    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        super.setOnItemClickListener(ListenerWrappers.wrapItemClickListener(listener));
    }

    /**
     * Only subclasses can construct it, and no Context is passed.
     */
    protected APGridView() {
        super(null);
    }
}
