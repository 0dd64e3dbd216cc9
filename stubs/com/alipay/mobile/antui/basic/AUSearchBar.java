package com.alipay.mobile.antui.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for AntUI's search bar: a horizontal bar holding one search field.
 */
public class AUSearchBar extends LinearLayout {

    public AUSearchBar(Context context) {
        this(context, null);
    }

    public AUSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        AUEditText searchEditView = new AUEditText(context);
        searchEditView.setSingleLine();
        addView(searchEditView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
