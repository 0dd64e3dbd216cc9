package com.alipay.mobile.map.model;

/**
 * Stand-in for the mPaaS map bundle's SearchPoiRequest: what GeocodeService.searchpoi looks for
 * (keywords, POI types, city), around which point and radius, and which page.
 */
public class SearchPoiRequest {
    private String keywords;
    private String types;
    private String city;
    private LatLonPoint latlng;
    private float accuracy;
    private int radius;
    private int pagesize = 20;
    private int pagenum;
    private boolean byfoursquare;

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public LatLonPoint getLatlng() {
        return latlng;
    }

    public void setLatlng(LatLonPoint latlng) {
        this.latlng = latlng;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public boolean isByfoursquare() {
        return byfoursquare;
    }

    public void setByfoursquare(boolean byfoursquare) {
        this.byfoursquare = byfoursquare;
    }
}
