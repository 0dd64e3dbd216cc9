package com.alipay.android.phone.mobilecommon.multimedia.file.data;

/**
 * Stand-in for the multimedia API's file upload result: return code (0 = success), message and the
 * request, whose cloud id and path are filled in.
 */
public class APFileUploadRsp {
    private int retCode = -1;
    private String msg;
    private APFileReq fileReq;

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

    public APFileReq getFileReq() {
        return fileReq;
    }

    public void setFileReq(APFileReq fileReq) {
        this.fileReq = fileReq;
    }

    @Override
    public String toString() {
        return "APFileUploadRsp{retCode=" + retCode + ", msg='" + msg + "', fileReq=" + fileReq + '}';
    }
}
