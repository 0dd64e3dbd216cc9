/*
 * Handles taps on the activity's located-position view by logging a trace and then either starting
 * a new location attempt or returning a result.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.logging.api.LoggerFactory;

final class LocatedPositionClickListener
  implements View.OnClickListener
{
  final ProvinceCityListActivity activity;
  
  LocatedPositionClickListener(ProvinceCityListActivity paramProvinceCityListActivity)
  {
    this.activity = paramProvinceCityListActivity;
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }
  
  @Override
  public final void onClick(View paramView)
  {
    LoggerFactory.getTraceLogger().debug("cityselect_ProvinceCityListActivity", "locatedPosition clicked.");
    // With an empty locationStr, the tap calls startLocation(true) and returns, leaving the
    // activity open.
    if (TextUtils.isEmpty(this.activity.locationStr))
    {
      this.activity.startLocation(true);
      return;
    }
    // A location string is present, so setResultFinish is called instead of locating again.
    this.activity.setResultFinish();
  }
}
