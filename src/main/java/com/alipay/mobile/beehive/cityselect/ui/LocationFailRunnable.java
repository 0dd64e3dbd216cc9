/*
 * Shows the regionselect_lbs_fail text in the activity's locatedPosition view and turns off clicks
 * on it, reaching the activity through owner.activity.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.R;

final class LocationFailRunnable
  implements Runnable
{
  final LocationFailureOwner owner;
  
  LocationFailRunnable(LocationFailureOwner paramLocationFailureOwner)
  {
    this.owner = paramLocationFailureOwner;
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }
  
  @Override
  public final void run()
  {
    // Changes views, so it must run on the thread that owns them, as Android requires.
    String str = this.owner.activity.getResources().getString(R.string.regionselect_lbs_fail);
    this.owner.activity.locatedPosition.setText(str);
    // Clicks are switched off only after the failure text is shown.
    this.owner.activity.locatedPosition.setClickable(false);
  }
}
