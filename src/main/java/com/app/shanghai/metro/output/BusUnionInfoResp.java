/*
 * Server reply whose isOpen says whether the bus union service is open.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

public class BusUnionInfoResp extends BaseResponse {
    public boolean isOpen;
}
