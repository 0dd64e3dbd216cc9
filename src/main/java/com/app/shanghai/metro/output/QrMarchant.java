package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * A city's ride-code merchant: cityId is its telephone area code ("0574"), state whether the user opened it.
 */
public class QrMarchant implements Serializable {
    public String merchantId;
    public String merchantName;
    public String cityId;
    public String cityName;
    public boolean state;
}
