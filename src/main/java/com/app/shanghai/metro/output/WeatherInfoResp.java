/*
 * Response wrapping a single WeatherInfo beside BaseResponse's shared fields.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

public class WeatherInfoResp extends BaseResponse {
    public WeatherInfo weatherInfo;
}
