/*
 * Server reply wrapping the up and down train lists.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

public class TrainRunTimeModeRsp extends BaseResponse {
    public TrainRunTimeDetail trainRunTimeModel;
}
