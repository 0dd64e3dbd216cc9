/*
 * One direction's planned time and next time, kept as the server's strings.
 */
package com.app.shanghai.metro.output;

import java.io.Serializable;

public class StationPlanRunTimeModel implements Serializable {
    public String upDown;
    public String planTime;
    public String nextTime;
}
