package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

/**
 * What the JD Pay SDK needs to open Xiamen's signing: merchant, app id, business type and the
 * signed data.
 */
public class XmSignApplyRsp extends BaseResponse {
    public String merchant;
    public String appId;
    public String bizType;
    public String data;

    @Override
    public String toString() {
        return "XmSignApplyRsp{errCode=" + errCode + ", merchant=" + merchant + ", appId=" + appId
                + ", bizType=" + bizType + ", data=" + data + "}";
    }
}
