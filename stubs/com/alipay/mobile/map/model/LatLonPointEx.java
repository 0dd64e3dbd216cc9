package com.alipay.mobile.map.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the mPaaS map bundle's LatLonPointEx: a point with the title, snippet and icon of
 * the marker that shows it.
 */
public class LatLonPointEx extends LatLonPoint {
    private String title;
    private String snippet;
    private transient Bitmap icon;

    public LatLonPointEx(double latitude, double longitude) {
        super(latitude, longitude);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }
}
