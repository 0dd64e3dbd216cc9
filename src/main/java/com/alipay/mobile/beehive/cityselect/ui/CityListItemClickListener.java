/*
 * Turns a tap on a row into a call to SelectCityFragment.notifyCitySelectResult, passing the
 * CityVO at the same position in the list given at construction.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.cityselect.model.CityVO;

import java.util.List;

final class CityListItemClickListener
  implements AdapterView.OnItemClickListener
{
  final SelectCityFragment fragment;
  /**
   * Raw list: on a click, each element taken from it is cast to CityVO, so it must hold only
   * CityVO objects.
   */
  final List cityList;
  
  CityListItemClickListener(SelectCityFragment paramSelectCityFragment, List paramList)
  {
    this.fragment = paramSelectCityFragment;
    this.cityList = paramList;
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }
  
  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // A position outside 0 to size minus 1, such as a footer row at index size, is ignored rather
    // than indexing past the end.
    if ((paramInt >= 0) && (paramInt < this.cityList.size())) {
      this.fragment.notifyCitySelectResult((CityVO)this.cityList.get(paramInt));
    }
  }
}
