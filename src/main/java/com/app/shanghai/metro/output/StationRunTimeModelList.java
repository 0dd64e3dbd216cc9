/*
 * A station's next trains on each of its lines; isCollection marks a collected station.
 */
package com.app.shanghai.metro.output;

import java.io.Serializable;
import java.util.List;

public class StationRunTimeModelList implements Serializable {
    public boolean isCollection;
    public String stationName;
    public List<StationRunTime> stationRunTimes;
}
