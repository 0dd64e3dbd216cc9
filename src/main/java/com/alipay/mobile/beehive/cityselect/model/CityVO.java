/*
 * A picked city held as a plain serializable value with public fields; a copy made with clone gets
 * its own bizmap, so changes to one copy's map don't reach the other.
 */
package com.alipay.mobile.beehive.cityselect.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 城市选择结果：城市名、行政区划码、省份、经纬度、拼音（索引用）
 */
public class CityVO implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    public String city;
    public String adCode;
    public String province;
    public boolean isMainLand;
    public double latitude;
    public double longitude;
    public String pinyin;
    public Map<String, String> bizmap;

    @Override
    public Object clone() {
        try {
            // super.clone copies every field as it is; strings and numbers can be shared, so only
            // the map needs a new instance.
            CityVO copy = (CityVO) super.clone();
            if (bizmap != null) {
                copy.bizmap = new HashMap<String, String>(bizmap);
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot be reached, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        // pinyin is left out of the text.
        return "CityVO{city=" + city + ", adCode=" + adCode + ", province=" + province + ", isMainLand=" + isMainLand
                + ", latitude=" + latitude + ", longitude=" + longitude + ", bizmap=" + bizmap + "}";
    }
}
