package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * A Shanghai pay method ("metropay", "unionmetropay", "wechatmetropay") and whether it is open.
 */
public class MetropayType implements Serializable {
    public String code;
    public String name;
    public boolean isOpen;
}
