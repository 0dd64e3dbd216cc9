/*
 * A gate-pass or trip record whose fields are all private strings behind a getter and setter pair.
 * Nothing here checks or converts a value, so times, numbers and marks keep whatever format they
 * were set with.
 */
package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * One gate pass or trip: mark "01000000" is an entry (the in* fields), "10000000" an exit (the out*
 * fields); serialNo tells records apart; cardType holds the line number.
 */
public class TravelRecordModel implements Serializable {
    private String mobile;
    /**
     * Tell records apart by serialNo: the class does not override equals or hashCode, so two
     * copies of the same record are unequal in a Set or in list lookups.
     */
    private String serialNo;
    private String inNumber;
    private String inStationName;
    /**
     * A second name slot, set and read apart from inStationName; nothing here keeps the two in
     * step, and the same holds for outStationNameTemp.
     */
    private String inStationNameTemp;
    private String inTime;
    /**
     * Read mark first: it decides whether the in fields or the out fields describe this pass.
     */
    private String mark;
    private String outNumber;
    private String outStationName;
    private String outStationNameTemp;
    private String outTime;
    /**
     * Despite its name, this field holds the line number.
     */
    private String cardType;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getInNumber() {
        return inNumber;
    }

    public void setInNumber(String inNumber) {
        this.inNumber = inNumber;
    }

    public String getInStationName() {
        return inStationName;
    }

    public void setInStationName(String inStationName) {
        this.inStationName = inStationName;
    }

    public String getInStationNameTemp() {
        return inStationNameTemp;
    }

    public void setInStationNameTemp(String inStationNameTemp) {
        this.inStationNameTemp = inStationNameTemp;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getOutNumber() {
        return outNumber;
    }

    public void setOutNumber(String outNumber) {
        this.outNumber = outNumber;
    }

    public String getOutStationName() {
        return outStationName;
    }

    public void setOutStationName(String outStationName) {
        this.outStationName = outStationName;
    }

    public String getOutStationNameTemp() {
        return outStationNameTemp;
    }

    public void setOutStationNameTemp(String outStationNameTemp) {
        this.outStationNameTemp = outStationNameTemp;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
