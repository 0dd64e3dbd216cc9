package com.alipay.mobile.nebula.view;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the H5 container's (Nebula) item of a page's option menu: its name, its tag (sent
 * back to the page when chosen) and icon.
 */
public class H5NavMenuItem {
    public String name;
    public String tag;
    public Drawable icon;

    public H5NavMenuItem(String name, String tag, Drawable icon) {
        this.name = name;
        this.tag = tag;
        this.icon = icon;
    }
}
