package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * The tracking addresses of an advert: one to call when it shows, one when it is tapped.
 */
public class BuryingPointModel implements Serializable {
    private String impUrl;
    private String clickUrl;

    public String getImpUrl() {
        return impUrl;
    }

    public void setImpUrl(String impUrl) {
        this.impUrl = impUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
}
