package com.alipay.multimedia.apxmmusic;

/**
 * Stand-in for the multimedia music player's error: its code and message.
 */
public class PlayError {
    public int errorCode;
    public String errorMsg;

    public PlayError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
