/*
 * Server reply whose state flag gives the payment result.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

public class PayResultRsp extends BaseResponse {
    public boolean state;
}
