package com.alipay.mobile.common.lbs;

/**
 * Stand-in for the mPaaS LBS bundle's LBSLocationRequest: how LBSLocationManagerService is to
 * locate (one fix or a fix every interval) and whether the fix should carry its address.
 */
public class LBSLocationRequest {
    private String bizType;
    private boolean needAddress;
    private int reGeoLevel;
    private boolean isHighAccuracy;
    private long callbackInterval = 2000L;
    private boolean onceLocation = true;
    private boolean needSpeed;

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setReGeoLevel(int reGeoLevel) {
        this.reGeoLevel = reGeoLevel;
    }

    public boolean isHighAccuracy() {
        return isHighAccuracy;
    }

    public void setIsHighAccuracy(boolean isHighAccuracy) {
        this.isHighAccuracy = isHighAccuracy;
    }

    public long getCallbackInterval() {
        return callbackInterval;
    }

    public void setCallbackInterval(long callbackInterval) {
        this.callbackInterval = callbackInterval;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public void setNeedSpeed(boolean needSpeed) {
        this.needSpeed = needSpeed;
    }
}
