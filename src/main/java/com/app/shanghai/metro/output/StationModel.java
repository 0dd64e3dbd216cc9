/*
 * One line at a station, with the first and last trains of each direction.
 */
package com.app.shanghai.metro.output;

import java.io.Serializable;
import java.util.List;

public class StationModel implements Serializable {
    public String lineNo;
    public List<StationFirstLastModel> stationFirstLastDetailModelList;
}
