package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;
import java.util.List;

/**
 * The tags a rider can tick when rating a trip, each for one score.
 */
public class TravelScoreTagRes extends BaseResponse {
    public List<TravelScoreTag> tagList;
}
