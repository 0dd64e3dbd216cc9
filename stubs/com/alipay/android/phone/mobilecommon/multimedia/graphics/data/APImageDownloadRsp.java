package com.alipay.android.phone.mobilecommon.multimedia.graphics.data;

/**
 * Stand-in for the multimedia API's image download result: the image bytes and the result code.
 */
public class APImageDownloadRsp {
    public byte[] imageData;
    private APImageRetMsg retmsg;

    public APImageRetMsg getRetmsg() {
        return retmsg;
    }

    public void setRetmsg(APImageRetMsg retmsg) {
        this.retmsg = retmsg;
    }
}
