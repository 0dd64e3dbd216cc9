/*
 * One page of bus rides, with pages giving the page count.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;
import java.util.List;

public class BusTravelRecordResp extends BaseResponse {
    public List<BusTravelRecord> data;
    public int pages;
}
