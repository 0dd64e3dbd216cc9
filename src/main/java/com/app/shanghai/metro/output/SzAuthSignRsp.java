/*
 * An auth string with its signature and signature type, as the server returns them.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

public class SzAuthSignRsp extends BaseResponse {
    public String authStr;
    public String signature;
    public String signType;
}
