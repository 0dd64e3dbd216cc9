/*
 * Server reply wrapping one station's details in result.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

public class StationSimpleResponse extends BaseResponse {
    public StationSimpleRsp result;
}
