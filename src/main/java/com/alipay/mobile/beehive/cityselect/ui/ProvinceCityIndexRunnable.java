/*
 * Holds the activity and four ints until run, then calls callSuperShowList unless the activity is
 * already finishing.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * Carries four ints, captured at construction, to ProvinceCityListActivity_.callSuperShowList when run.
 */
final class ProvinceCityIndexRunnable
  implements Runnable
{
  final ProvinceCityListActivity_ activity;
  /**
   * The four ints are passed on in the order they were received and are not read here.
   */
  final int firstValue;
  final int secondValue;
  final int thirdValue;
  final int fourthValue;
  
  ProvinceCityIndexRunnable(ProvinceCityListActivity_ paramProvinceCityListActivity, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    this.activity = paramProvinceCityListActivity;
    this.firstValue = paramInt1;
    this.secondValue = paramInt2;
    this.thirdValue = paramInt3;
    this.fourthValue = paramInt4;
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }
  
  @Override
  public final void run()
  {
    // Skips the call when the activity has begun finishing between creation and run, so a closing
    // screen's list is not updated.
    if (!this.activity.isFinishing()) {
      ProvinceCityListActivity_.callSuperShowList(this.activity, this.firstValue, this.secondValue, this.thirdValue, this.fourthValue);
    }
  }
}
