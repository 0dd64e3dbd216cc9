/*
 * Plain holder for a device's Android ID, MAC and IMEI. DefaultValues saves it as JSON under a
 * single key. It is separate from the client.info DeviceInfo that supplies the device id.
 */
package com.torderix.sdk.core.model;

public class DeviceInfo {
    private String androidId;
    private String mac;
    private String imei;

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
