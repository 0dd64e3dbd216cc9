package com.app.shanghai.metro.input;

import java.io.Serializable;

/**
 * A change to a collection: its id and the new name, flag and location.
 */
public class CollectModReq implements Serializable {
    public String id;
    public String collectFlag;
    public String collectName;
    public String location;
    public String stationID;
}
