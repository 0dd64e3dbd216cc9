/*
 * Server reply with planned run times, grouped by line.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;
import java.util.List;

public class StationPlanRunTimeResponse extends BaseResponse {
    public List<StationPlanRunTimeRsp> planTime;
}
