package com.app.shanghai.metro.spmodel;

import java.io.Serializable;

/**
 * The splash advert last shown: its picture, whether it was shown, and the day ("yyyy-MM-dd").
 */
public class SplashModel implements Serializable {
    private String imageUrl;
    private boolean hasShow;
    private String time;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isHasShow() {
        return hasShow;
    }

    public void setHasShow(boolean hasShow) {
        this.hasShow = hasShow;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
