/*
 * Request body carrying a list of gate-pass or trip records.
 */
package com.app.shanghai.metro.input;

import com.app.shanghai.metro.output.TravelRecordModel;

import java.io.Serializable;
import java.util.List;

public class TravelFlowReq implements Serializable {
    public List<TravelRecordModel> travelFlowModelList;
}
