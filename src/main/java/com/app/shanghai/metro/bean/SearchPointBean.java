package com.app.shanghai.metro.bean;

import java.io.Serializable;

/**
 * A place picked for route planning: its name and position ("lng,lat").
 */
public class SearchPointBean implements Serializable {
    public String pointName;
    public String pointPosition;

    public SearchPointBean(String pointName, String pointPosition) {
        this.pointName = pointName;
        this.pointPosition = pointPosition;
    }
}
