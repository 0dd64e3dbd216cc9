package com.alipay.android.phone.mobilecommon.multimedia.file.data;

/**
 * Stand-in for the multimedia API's file request: the file's cloud id on the media server and its
 * local path.
 */
public class APFileReq {
    private String cloudId;
    private String savePath;

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    @Override
    public String toString() {
        return "APFileReq{cloudId='" + cloudId + "', savePath='" + savePath + "'}";
    }
}
