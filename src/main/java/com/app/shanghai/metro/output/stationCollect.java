package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * A collected station or place: collectFlag "01" home, "02" company, else a station; location "lng,lat".
 */
public class stationCollect implements Serializable {
    public String id;
    public String collectFlag;
    public String collectName;
    public String location;
    public String stationID;
    public String stationType;
}
