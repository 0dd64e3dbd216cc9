/*
 * Serializable weather values, all kept as text, nested inside WeatherInfoResp.
 */
package com.app.shanghai.metro.output;

import java.io.Serializable;

public class WeatherInfo implements Serializable {
    public String city;
    public String weather;
    public String temperature;
    public String aqi;
}
