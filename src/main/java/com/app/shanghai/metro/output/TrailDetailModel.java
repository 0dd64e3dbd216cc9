package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * One carriage of a train: its number, congestion and temperature.
 */
public class TrailDetailModel implements Serializable {
    public String carriageNo;
    public String congestion;
    public String temp;
}
