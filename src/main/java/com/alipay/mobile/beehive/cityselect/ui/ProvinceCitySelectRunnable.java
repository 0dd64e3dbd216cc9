/*
 * Holds the activity and five values until run, then calls callSuperSetLocatedPosition with them
 * in the same order, unless the activity is finishing.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * Carries two ints and three strings, all captured at construction, to
 * ProvinceCityListActivity_.callSuperSetLocatedPosition when run.
 */
final class ProvinceCitySelectRunnable
  implements Runnable
{
  final ProvinceCityListActivity_ activity;
  /**
   * None of these five fields is read here; they are passed on in the order they were received,
   * ints first and then the three strings.
   */
  final int firstValue;
  final int secondValue;
  final String firstText;
  final String secondText;
  final String thirdText;
  
  ProvinceCitySelectRunnable(ProvinceCityListActivity_ paramProvinceCityListActivity, int paramInt1, int paramInt2, String paramString1, String paramString2, String paramString3)
  {
    this.activity = paramProvinceCityListActivity;
    this.firstValue = paramInt1;
    this.secondValue = paramInt2;
    this.firstText = paramString1;
    this.secondText = paramString2;
    this.thirdText = paramString3;
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }
  
  @Override
  public final void run()
  {
    // Skips the call when the activity started finishing between creation and run, so the values
    // are not applied to a closing screen.
    if (!this.activity.isFinishing()) {
      ProvinceCityListActivity_.callSuperSetLocatedPosition(this.activity, this.firstValue, this.secondValue, this.firstText, this.secondText, this.thirdText);
    }
  }
}
