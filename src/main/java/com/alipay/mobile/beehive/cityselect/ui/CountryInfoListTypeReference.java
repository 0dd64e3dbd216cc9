/*
 * A fastjson TypeReference subclass that records List<CountryInfo> as its generic type, so
 * fastjson can parse JSON into a typed list of CountryInfo.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.util.Log;

import com.alibaba.fastjson.TypeReference;
import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.cityselect.model.CountryInfo;

import java.util.List;

final class CountryInfoListTypeReference
  extends TypeReference<List<CountryInfo>>
{
  final ProvinceCityListActivity activity;
  
  CountryInfoListTypeReference(ProvinceCityListActivity paramProvinceCityListActivity)
  {
    // TypeReference's constructor reads the generic superclass of this subclass, which is how the
    // List<CountryInfo> type is captured.
    super();
    this.activity = paramProvinceCityListActivity;
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }
}
