/*
 * A train's type, with one TrailDetailModel for each carriage.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;
import java.util.List;

public class TrainDetailGetRes extends BaseResponse {
    public String trainType;
    public List<TrailDetailModel> trainModelList;
}
