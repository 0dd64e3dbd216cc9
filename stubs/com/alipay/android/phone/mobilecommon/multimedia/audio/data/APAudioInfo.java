package com.alipay.android.phone.mobilecommon.multimedia.audio.data;

import android.os.Bundle;

/**
 * Stand-in for the multimedia API's voice record: its cloud id on the media server, local file,
 * business, expiry, record limits and an extra bundle for statistics.
 */
public class APAudioInfo {
    public String businessId;
    private String cloudId;
    private String savePath;
    private String bizType;
    private boolean https;
    private long expiredTime;
    private int recordMinTime = 1000;
    private int recordMaxTime = 60000;
    private int duration;
    private final Bundle extra = new Bundle();

    public APAudioInfo() {
    }

    public APAudioInfo(String cloudId) {
        this.cloudId = cloudId;
    }

    public Bundle getExtra() {
        return extra;
    }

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

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public boolean isHttps() {
        return https;
    }

    public void setHttps(boolean https) {
        this.https = https;
    }

    /** Absolute time in milliseconds after which a cached copy is stale; 0 keeps it. */
    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public int getRecordMinTime() {
        return recordMinTime;
    }

    public void setRecordMinTime(int recordMinTime) {
        this.recordMinTime = recordMinTime;
    }

    public int getRecordMaxTime() {
        return recordMaxTime;
    }

    public void setRecordMaxTime(int recordMaxTime) {
        this.recordMaxTime = recordMaxTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "APAudioInfo{cloudId='" + cloudId + "', savePath='" + savePath + "', bizType='" + bizType
                + "', duration=" + duration + ", extra=" + extra + '}';
    }
}
