/*
 * Holds one gate passage as plain getters and setters, with no checks: entry or exit, the station,
 * city and line each as a code and a name, an identifier, and the time. Any field stays null until
 * it is set.
 */
package com.pelvovo.qrcodesdk.data;

import java.util.Date;

/**
 * 一条过闸记录
 */
public class AcrossInfo {
    /**
     * May be null, which is what AcrossType.fromInt returns for an unknown server value.
     */
    private AcrossType type;
    private String stationCodeAcross;
    private String stationNameAcross;
    private String cityNameAcross;
    private String cityCodeAcross;
    private String lineCodeAcross;
    private String lineNameAcross;
    private String guidAcross;
    /**
     * Date is mutable, and the getter and setter hand out the same instance, so a caller that
     * changes it changes this record.
     */
    private Date timeAcross;

    public AcrossType getType() {
        return type;
    }

    public void setType(AcrossType type) {
        this.type = type;
    }

    public String getStationCodeAcross() {
        return stationCodeAcross;
    }

    public void setStationCodeAcross(String stationCodeAcross) {
        this.stationCodeAcross = stationCodeAcross;
    }

    public String getStationNameAcross() {
        return stationNameAcross;
    }

    public void setStationNameAcross(String stationNameAcross) {
        this.stationNameAcross = stationNameAcross;
    }

    public String getCityNameAcross() {
        return cityNameAcross;
    }

    public void setCityNameAcross(String cityNameAcross) {
        this.cityNameAcross = cityNameAcross;
    }

    public String getCityCodeAcross() {
        return cityCodeAcross;
    }

    public void setCityCodeAcross(String cityCodeAcross) {
        this.cityCodeAcross = cityCodeAcross;
    }

    public String getLineCodeAcross() {
        return lineCodeAcross;
    }

    public void setLineCodeAcross(String lineCodeAcross) {
        this.lineCodeAcross = lineCodeAcross;
    }

    public String getLineNameAcross() {
        return lineNameAcross;
    }

    public void setLineNameAcross(String lineNameAcross) {
        this.lineNameAcross = lineNameAcross;
    }

    public String getGuidAcross() {
        return guidAcross;
    }

    public void setGuidAcross(String guidAcross) {
        this.guidAcross = guidAcross;
    }

    public Date getTimeAcross() {
        return timeAcross;
    }

    public void setTimeAcross(Date timeAcross) {
        this.timeAcross = timeAcross;
    }
}
