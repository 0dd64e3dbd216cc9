package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.bean.PushMsgBean;

import java.util.List;

/**
 * The messages the server holds for the signed-in rider, each handed out once.
 */
public class PushMessageRes extends BaseResponse {
    public List<PushMsgBean> messageList;
}
