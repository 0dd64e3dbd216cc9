package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * One bus ride paid with the bus ride code.
 */
public class BusTravelRecord implements Serializable {
    public String lineName;
    public String stationName;
    public String payTime;
    public int amount;
}
