package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * The next trains of one line at a station, up and down.
 */
public class StationRunTime implements Serializable {
    public String lineNo;
    public String currentTime;
    public DetailModelList upStationDetail;
    public DetailModelList downStationDetail;
}
