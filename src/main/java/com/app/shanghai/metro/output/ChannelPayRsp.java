/*
 * A city's pay channels, one ChannelPayDetail each.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;
import java.util.List;

public class ChannelPayRsp extends BaseResponse {
    public List<ChannelPayDetail> list;
}
