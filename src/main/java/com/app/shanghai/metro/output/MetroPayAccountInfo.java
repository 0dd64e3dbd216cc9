package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

/**
 * The rider's pay account in a city: its pay method and card id.
 */
public class MetroPayAccountInfo extends BaseResponse {
    public String metropayType;
    public String thirdCardId;
}
