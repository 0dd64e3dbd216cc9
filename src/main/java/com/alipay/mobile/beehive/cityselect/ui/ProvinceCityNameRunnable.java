/*
 * Holds the activity and one string until run, then calls callSuperShowLocatedPosition unless the
 * activity is finishing.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * Carries one string to ProvinceCityListActivity_.callSuperShowLocatedPosition when run.
 */
final class ProvinceCityNameRunnable
  implements Runnable
{
  final ProvinceCityListActivity_ activity;
  final String text;
  
  ProvinceCityNameRunnable(ProvinceCityListActivity_ paramProvinceCityListActivity, String paramString)
  {
    this.activity = paramProvinceCityListActivity;
    this.text = paramString;
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }
  
  @Override
  public final void run()
  {
    // Skips the call when the activity began finishing after this runnable was created, so a
    // closing screen's views are left untouched.
    if (!this.activity.isFinishing()) {
      ProvinceCityListActivity_.callSuperShowLocatedPosition(this.activity, this.text);
    }
  }
}
