/*
 * Orders ProvinceInfo objects by province name without regard to letter case, and puts every null
 * or empty name after all named provinces.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.text.TextUtils;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.cityselect.model.ProvinceInfo;

import java.util.Comparator;

final class ProvinceNameComparator
  implements Comparator
{
  final ProvinceCityListActivity activity;
  
  ProvinceNameComparator(ProvinceCityListActivity paramProvinceCityListActivity)
  {
    this.activity = paramProvinceCityListActivity;
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }
  
  @Override
  public final int compare(Object paramObject1, Object paramObject2)
  {
    return compareProvinceNames((ProvinceInfo)paramObject1, (ProvinceInfo)paramObject2);
  }
  
  private static int compareProvinceNames(ProvinceInfo paramProvinceInfo1, ProvinceInfo paramProvinceInfo2)
  {
    // An empty first name is equal to another empty name and sorts after any non-empty one, so 1
    // is returned.
    if (TextUtils.isEmpty(paramProvinceInfo1.getProvinceName())) {
      return TextUtils.isEmpty(paramProvinceInfo2.getProvinceName()) ? 0 : 1;
    }
    // Only the second name is empty, so the first province sorts ahead and -1 is returned.
    if (TextUtils.isEmpty(paramProvinceInfo2.getProvinceName())) {
      return -1;
    }
    // Upper-cased names are compared, so "hebei" and "Hebei" give 0 and "a" sorts before "B";
    // toUpperCase uses the default locale.
    return paramProvinceInfo1.getProvinceName().toUpperCase().compareTo(paramProvinceInfo2.getProvinceName().toUpperCase());
  }
}
