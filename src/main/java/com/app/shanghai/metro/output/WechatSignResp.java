/*
 * Response holding an app id and a path beside BaseResponse's fields.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

public class WechatSignResp extends BaseResponse {
    public String appid;
    public String path;
}
