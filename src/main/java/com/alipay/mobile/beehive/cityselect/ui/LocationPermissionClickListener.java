/*
 * Decides what a tap on a location view does in SelectCityFragment: nothing, open the permission
 * settings page, or start locating again.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

final class LocationPermissionClickListener
  implements View.OnClickListener
{
  final SelectCityFragment fragment;
  
  LocationPermissionClickListener(SelectCityFragment paramSelectCityFragment)
  {
    this.fragment = paramSelectCityFragment;
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // A located city with a non-empty name already exists, so the tap does nothing.
    if ((this.fragment.locatedCity != null) && (!TextUtils.isEmpty(this.fragment.locatedCity.city))) {
      return;
    }
    // When needShowLPSBtn returns true, the permission settings page is opened through the beehive
    // service instead of locating again.
    if (this.fragment.needShowLPSBtn())
    {
      this.fragment.mBeehiveService.getLocationPermissionSettingExecutor().jumpPermissionPage(this.fragment.getActivity());
      return;
    }
    this.fragment.startLocation();
  }
}
