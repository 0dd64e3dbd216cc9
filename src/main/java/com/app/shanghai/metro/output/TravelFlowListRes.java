/*
 * One page of gate-pass records, with totalPage giving the number of pages.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;
import java.util.List;

public class TravelFlowListRes extends BaseResponse {
    public List<TravelRecordModel> travelFlowList;
    public int totalPage;
}
