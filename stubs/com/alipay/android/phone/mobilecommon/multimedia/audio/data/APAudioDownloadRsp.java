package com.alipay.android.phone.mobilecommon.multimedia.audio.data;

/**
 * Stand-in for the multimedia API's voice download result: return code (0 = success), message
 * and the audio.
 */
public class APAudioDownloadRsp {
    private int retCode = -1;
    private String msg;
    private APAudioInfo audioInfo;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public APAudioInfo getAudioInfo() {
        return audioInfo;
    }

    public void setAudioInfo(APAudioInfo audioInfo) {
        this.audioInfo = audioInfo;
    }

    @Override
    public String toString() {
        return "APAudioDownloadRsp{retCode=" + retCode + ", msg='" + msg + "'}";
    }
}
