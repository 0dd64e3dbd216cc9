/*
 * Server reply whose only field, signInfo, holds the signing string.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

public class PaySignRsp extends BaseResponse {
    public String signInfo;
}
