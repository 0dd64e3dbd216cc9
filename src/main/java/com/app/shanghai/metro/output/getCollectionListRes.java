/*
 * Response carrying the rider's collected stations and places as an ArrayList of stationCollect.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;
import java.util.ArrayList;
import java.util.List;

public class getCollectionListRes extends BaseResponse {
    public ArrayList<stationCollect> stationCollectList;
}
