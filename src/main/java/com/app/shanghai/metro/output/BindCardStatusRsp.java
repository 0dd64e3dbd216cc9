package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

/**
 * The Suzhou card binding state: "-1" not bound, "-2" no card, "-3" union not activated, "-4" opened.
 */
public class BindCardStatusRsp extends BaseResponse {
    public String status;
}
