package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * An operating notice (line closures, timetable changes).
 */
public class Notice implements Serializable {
    public String title;
    public String remark;
    public String lineNo;
    public String startTime;
    public String endTime;
}
