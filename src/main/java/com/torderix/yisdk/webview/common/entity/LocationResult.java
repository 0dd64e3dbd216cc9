/*
 * Holds a latitude and a longitude as text; with no accessors, its private fields can be read only
 * through reflection.
 */
package com.torderix.yisdk.webview.common.entity;

public class LocationResult {
    private String latitude;
    private String longitude;

    public LocationResult(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
