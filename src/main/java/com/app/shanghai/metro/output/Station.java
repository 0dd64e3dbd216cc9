/*
 * A station on one line: its id, name, line number and index, all kept as strings.
 */
package com.app.shanghai.metro.output;

import java.io.Serializable;

public class Station implements Serializable {
    public String stationId;
    public String stationName;
    public String lineNo;
    public String stationIndex;
}
