package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * The next train of a direction at a station: arriveTime "yyyy-MM-dd HH:mm:ss", congestion and temperature.
 */
public class DetailModel implements Serializable {
    public String trainGroupId;
    public String weight;
    public String congestion;
    public String temp;
    public String endStation;
    public String arriveTime;
    public boolean isBirght;
}
