/*
 * One train between its begin and end stations, with its next-arrival details.
 */
package com.app.shanghai.metro.output;

import java.io.Serializable;

public class TrainDetail implements Serializable {
    public String trainGroupId;
    public String beginStationName;
    public String endStationName;
    public DetailModel detailModel;
}
