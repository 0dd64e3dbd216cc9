package com.alipay.android.phone.mobilecommon.multimedia.graphics.data;

/**
 * Stand-in for the multimedia API's image result code and message.
 */
public class APImageRetMsg {
    private final int code;
    private final String msg;

    public APImageRetMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
