/*
 * Scrolls the fragment's city list to the row that the fragment's mIndexer maps to an index key
 * picked on a CityBladeView.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.cityselect.view.CityBladeView;

final class CityIndexItemClickListener
  implements CityBladeView.OnCityBladeViewItemClickListener
{
  final SelectCityFragment fragment;
  
  CityIndexItemClickListener(SelectCityFragment paramSelectCityFragment)
  {
    this.fragment = paramSelectCityFragment;
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }
  
  @Override
  public final void onItemClick(String paramString)
  {
    // A key with no entry in mIndexer is ignored, so the list stays where it is.
    if (this.fragment.mIndexer.get(paramString) != null) {
      // The stored value is cast to Integer and used as the list position for setSelection.
      this.fragment.mCityListView.setSelection(((Integer)this.fragment.mIndexer.get(paramString)).intValue());
    }
  }
}
