/*
 * A plain holder filled through setters and read through getters named after the upload fields, so
 * several getters return a field under a different name. Ten getters return null unconditionally,
 * so those upload fields are never filled from this object.
 */
package com.torderix.sdk.core.model;

/**
 * 日志上传时随文件一起上送的设备信息。设备标识、MAC、网络类型、包名、root 状态和文件内容
 * 以上送字段的名字读出；未采集的字段为 null，上送时略去。
 */
public class AuthCacheManager {
    private String appId;
    /**
     * Read back by getDeviceId, so the upload's device ID is whatever was set here.
     */
    private String deviceKey;
    private String sdkVersion;
    private String extra;
    private String model;
    private String osApi;
    private String appVersion;
    /**
     * Returned by getBundleId, the name the upload gives the package.
     */
    private String packageName;
    private String network;
    private String imei;
    private String mac;
    private String androidId;
    /**
     * Kept as text rather than a boolean and returned by getJailbreaking unchanged.
     */
    private String rooted;
    private String resolution;
    private String fileName;
    /**
     * The log file body; getFile returns it, while fileName travels separately through
     * getFileName.
     */
    private String content;
    private String cellInfoPrimary;
    private String cellInfoSecondary;
    private String carrierCode;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceKey(String deviceKey) {
        // Setters accept null, which clears the value so the matching getter returns null.
        this.deviceKey = deviceKey;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsApi(String osApi) {
        this.osApi = osApi;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setRooted(String rooted) {
        this.rooted = rooted;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCellInfoPrimary(String cellInfoPrimary) {
        this.cellInfoPrimary = cellInfoPrimary;
    }

    public void setCellInfoSecondary(String cellInfoSecondary) {
        this.cellInfoSecondary = cellInfoSecondary;
    }

    public void setCarrierCode(String carrierCode) {
        this.carrierCode = carrierCode;
    }

    public String getDeviceId() {
        return deviceKey;
    }

    public String getMacAddress() {
        return mac;
    }

    /**
     * Returns network under the upload's name for it; setNetwork is the only way to fill it.
     */
    public String getNetworkType() {
        return network;
    }

    public String getBundleId() {
        return packageName;
    }

    public String getJailbreaking() {
        return rooted;
    }

    public String getFile() {
        // Returns the whole content string as stored; no file is read here.
        return content;
    }

    public String getImei() {
        return imei;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getResolution() {
        // Resolution is stored as free text with no format enforced.
        return resolution;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUserId() {
        // Returns null no matter which setters were called; the same holds for each getter below
        // through getAppVersionCode.
        return null;
    }

    public String getPhone() {
        return null;
    }

    public String getImsi() {
        return null;
    }

    public String getTotalDisk() {
        return null;
    }

    public String getUsedDisk() {
        return null;
    }

    public String getLongitude() {
        return null;
    }

    public String getLatitude() {
        return null;
    }

    public String getCardId() {
        return null;
    }

    public String getAppName() {
        return null;
    }

    public String getAppVersionCode() {
        return null;
    }
}
