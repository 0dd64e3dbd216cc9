/*
 * Reports the fragment's located city as the selection when the first row of a list is tapped, but
 * only once that city has a non-empty name.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alipay.android.hackbyte.ClassVerifier;

final class LocatedCityItemClickListener
  implements AdapterView.OnItemClickListener
{
  final SelectCityFragment fragment;
  
  LocatedCityItemClickListener(SelectCityFragment paramSelectCityFragment)
  {
    this.fragment = paramSelectCityFragment;
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }
  
  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Only position 0 counts; a tap there is ignored while locatedCity is null or its city is
    // empty, and taps at any other position are always ignored.
    if ((this.fragment.locatedCity != null) && (!TextUtils.isEmpty(this.fragment.locatedCity.city)) && (paramInt == 0)) {
      this.fragment.notifyCitySelectResult(this.fragment.locatedCity);
    }
  }
}
