package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * A Shanghai pay method ("metropay", "unionmetropay", "wechatmetropay") and whether it is open;
 * the wallet shows its card picture and, where it takes one, the pledge row.
 */
public class MetropayType implements Serializable {
    public String code;
    public String name;
    public boolean isOpen;
    public String backgroundUrl;
    public boolean pledge;
}
