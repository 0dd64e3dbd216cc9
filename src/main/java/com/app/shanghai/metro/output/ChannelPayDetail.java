package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * A pay channel of a city (ChannelPay: a CityPayCode code, "unionmetropay", "metropay",
 * "wechatmetropay", "jdmetropay"), whether the user signed it (Status) and whether it is the
 * default one (IsMaster).
 */
public class ChannelPayDetail implements Serializable {
    public String ChannelPay;
    public String ChannelName;
    public boolean Status;
    public boolean IsMaster;

    @Override
    public String toString() {
        return ChannelName;
    }
}
