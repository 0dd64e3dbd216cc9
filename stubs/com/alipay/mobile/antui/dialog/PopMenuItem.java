package com.alipay.mobile.antui.dialog;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for AntUI's menu entry: a name (the icon is not shown).
 */
public class PopMenuItem {

    private final CharSequence name;

    public PopMenuItem(CharSequence name, Drawable icon) {
        this.name = name;
    }

    public CharSequence getName() {
        return name;
    }
}
