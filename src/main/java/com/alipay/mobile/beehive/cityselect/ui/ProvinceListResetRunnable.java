/*
 * Scrolls the activity's provinceList back to its first row when run.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

final class ProvinceListResetRunnable
  implements Runnable
{
  final ProvinceCityListActivity activity;
  
  ProvinceListResetRunnable(ProvinceCityListActivity paramProvinceCityListActivity)
  {
    this.activity = paramProvinceCityListActivity;
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }
  
  @Override
  public final void run()
  {
    // Position 0 is the list's first row, which is a header view if the list has one.
    this.activity.provinceList.setSelection(0);
  }
}
