package com.app.shanghai.metro.input;

import java.io.Serializable;

/**
 * A route to plan: start and end names with their positions ("lng,lat"; empty for "my location"
 * or a station known by name).
 */
public class RoutePlaningReq implements Serializable {
    public String startName;
    public String startPosition;
    public String endName;
    public String endPosition;

    public RoutePlaningReq(String startName, String startPosition, String endName, String endPosition) {
        this.startName = startName;
        this.startPosition = startPosition;
        this.endName = endName;
        this.endPosition = endPosition;
    }
}
