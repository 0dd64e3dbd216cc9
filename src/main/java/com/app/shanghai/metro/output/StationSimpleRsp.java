package com.app.shanghai.metro.output;

import java.io.Serializable;
import java.util.List;

/**
 * A station: its lines ("1,2,10"), limit ("封站" when closed) and open state, and per line the first and last trains.
 */
public class StationSimpleRsp implements Serializable {
    public String stationName;
    public String lines;
    public String limit;
    public String open;
    public List<StationModel> stationModelList;
}
