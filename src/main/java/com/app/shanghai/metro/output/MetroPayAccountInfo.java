package com.app.shanghai.metro.output;

import java.io.Serializable;

public class MetroPayAccountInfo implements Serializable {
    public String metropayType;
    public String thirdCardId;
}
