/*
 * Orders CountryInfo objects by country name without regard to letter case, and puts every null or
 * empty name after all named countries.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.text.TextUtils;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.cityselect.model.CountryInfo;

import java.util.Comparator;

final class CountryNameComparator
  implements Comparator
{
  final ProvinceCityListActivity activity;
  
  CountryNameComparator(ProvinceCityListActivity paramProvinceCityListActivity)
  {
    this.activity = paramProvinceCityListActivity;
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }
  
  @Override
  public final int compare(Object paramObject1, Object paramObject2)
  {
    return compareCountryNames((CountryInfo)paramObject1, (CountryInfo)paramObject2);
  }
  
  private static int compareCountryNames(CountryInfo paramCountryInfo1, CountryInfo paramCountryInfo2)
  {
    // An empty first name is equal to another empty name and sorts after any non-empty one, so 1
    // is returned.
    if (TextUtils.isEmpty(paramCountryInfo1.getCountryName())) {
      return TextUtils.isEmpty(paramCountryInfo2.getCountryName()) ? 0 : 1;
    }
    // Only the second name is empty, so the first country sorts ahead.
    if (TextUtils.isEmpty(paramCountryInfo2.getCountryName())) {
      return -1;
    }
    // Upper-cased names are compared, so "japan" and "Japan" give 0; toUpperCase follows the
    // default locale.
    return paramCountryInfo1.getCountryName().toUpperCase().compareTo(paramCountryInfo2.getCountryName().toUpperCase());
  }
}
