package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

/**
 * The building access code: data.qCode is the text of the QR code.
 */
public class AccessCodeRsp extends BaseResponse {
    public AccessCode data;
}
