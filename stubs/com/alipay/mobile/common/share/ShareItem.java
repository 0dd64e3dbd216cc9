package com.alipay.mobile.common.share;

/**
 * Stand-in for the mPaaS share SDK's share target: its channel type (a single bit), name and icon,
 * and whether choosing it asks first.
 */
public class ShareItem {
    private int shareType;
    private String name;
    private int resId;
    private boolean alert;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public boolean isAlert() {
        return alert;
    }

    public void setAlert(boolean alert) {
        this.alert = alert;
    }
}
