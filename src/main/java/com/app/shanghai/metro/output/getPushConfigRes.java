package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

/**
 * Whether pushes may show ("1", "0"), and the daily window ("HH:mm") they may show in.
 */
public class getPushConfigRes extends BaseResponse {
    public String allowed;
    public String startTime;
    public String endTime;
}
