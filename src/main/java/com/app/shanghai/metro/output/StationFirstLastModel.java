package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * First and last train of one direction (upDown) at a station; the planned run time is merged in.
 */
public class StationFirstLastModel implements Serializable {
    public String upDown;
    public String endStation;
    public String firstTime;
    public String lastTime;
    public StationPlanRunTimeModel stationPlanRunTimeModel;
}
