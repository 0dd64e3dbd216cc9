package com.alipay.mobile.map.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the mPaaS map bundle's LatLonPointAvatar: a person's point on the share-location
 * map with the avatar shown over it, as a bitmap or an image URL.
 */
public class LatLonPointAvatar extends LatLonPoint {
    private transient Bitmap avatar;
    private String avatarUrl;

    public LatLonPointAvatar() {
    }

    public LatLonPointAvatar(double latitude, double longitude) {
        super(latitude, longitude);
    }

    public Bitmap getAvatar() {
        return avatar;
    }

    public void setAvatar(Bitmap avatar) {
        this.avatar = avatar;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
