package com.alipay.android.phone.mobilecommon.multimedia.video.data;

/**
 * Stand-in for the multimedia API's video record event: its result code.
 */
public class APVideoRecordRsp {
    public int mRspCode;
}
