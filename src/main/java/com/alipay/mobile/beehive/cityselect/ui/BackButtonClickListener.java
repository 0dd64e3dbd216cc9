/*
 * Sends each click on the view it is attached to on to handleBackBtn of the
 * ProvinceCityListActivity given at construction.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

final class BackButtonClickListener
  implements View.OnClickListener
{
  /**
   * Set once in the constructor, so every click reaches this same activity.
   */
  final ProvinceCityListActivity activity;
  
  BackButtonClickListener(ProvinceCityListActivity paramProvinceCityListActivity)
  {
    this.activity = paramProvinceCityListActivity;
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.activity.handleBackBtn();
  }
}
