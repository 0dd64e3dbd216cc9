/*
 * Next-train times in two lists: one for the rider's collected stations and one for other
 * stations.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;
import java.util.List;

public class StationRunTimeModelRsp extends BaseResponse {
    public List<StationRunTimeModelList> myCollectionStatRunTime;
    public List<StationRunTimeModelList> myStationRunTimeModelList;
}
