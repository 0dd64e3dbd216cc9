/*
 * Planned run times of one line, with one model for each upDown value.
 */
package com.app.shanghai.metro.output;

import java.io.Serializable;
import java.util.List;

public class StationPlanRunTimeRsp implements Serializable {
    public String lineNo;
    public List<StationPlanRunTimeModel> stationPlanRunTimeModelList;
}
