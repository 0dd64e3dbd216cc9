/*
 * Maps a tap on the activity's provinceList to a data index and hands it, with the activity's
 * currentType, to handleItemClick.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alipay.android.hackbyte.ClassVerifier;

final class ProvinceListItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ProvinceCityListActivity activity;
  
  ProvinceListItemClickListener(ProvinceCityListActivity paramProvinceCityListActivity)
  {
    this.activity = paramProvinceCityListActivity;
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }
  
  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Subtracting the header count turns an adapter position into a data index: with one header,
    // position 3 becomes 2 and the header becomes -1.
    paramInt -= this.activity.provinceList.getHeaderViewsCount();
    // A negative index means a header row was tapped, and it is ignored.
    if (paramInt >= 0) {
      // currentType is read when the tap happens, not when the listener is built.
      this.activity.handleItemClick(this.activity.currentType, paramInt);
    }
  }
}
