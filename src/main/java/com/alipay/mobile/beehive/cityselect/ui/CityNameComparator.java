/*
 * Orders CityInfo objects by city name without regard to letter case, and puts every null or empty
 * name after all named entries.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.text.TextUtils;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.cityselect.model.CityInfo;

import java.util.Comparator;

final class CityNameComparator
  implements Comparator
{
  final ProvinceCityListActivity activity;
  
  CityNameComparator(ProvinceCityListActivity paramProvinceCityListActivity)
  {
    this.activity = paramProvinceCityListActivity;
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }
  
  @Override
  public final int compare(Object paramObject1, Object paramObject2)
  {
    return compareCityNames((CityInfo)paramObject1, (CityInfo)paramObject2);
  }
  
  private static int compareCityNames(CityInfo paramCityInfo1, CityInfo paramCityInfo2)
  {
    // An empty first name counts as equal to another empty name and sorts after any non-empty one,
    // so 1 is returned.
    if (TextUtils.isEmpty(paramCityInfo1.getCityName())) {
      return TextUtils.isEmpty(paramCityInfo2.getCityName()) ? 0 : 1;
    }
    // Only the second name is empty here, so the first sorts ahead and -1 is returned.
    if (TextUtils.isEmpty(paramCityInfo2.getCityName())) {
      return -1;
    }
    // Both names are present, so their upper-cased forms are compared: "beijing" and "Beijing"
    // give 0, and "a" sorts before "B".
    return paramCityInfo1.getCityName().toUpperCase().compareTo(paramCityInfo2.getCityName().toUpperCase());
  }
}
