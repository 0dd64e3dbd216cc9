/*
 * Switches SelectCityActivity to the fragment for a tapped tab by updating the tab control and
 * currentTabIndex, then placing the fragment in R.id.container.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.R;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.commonui.widget.APSwitchTab;

final class SelectCityTabSwitchListener
  implements APSwitchTab.TabSwitchListener
{
  final SelectCityActivity activity;
  
  SelectCityTabSwitchListener(SelectCityActivity paramSelectCityActivity)
  {
    this.activity = paramSelectCityActivity;
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }
  
  @Override
  public final void onTabClick(int paramInt, View paramView)
  {
    LoggerFactory.getTraceLogger().debug(SelectCityActivity.TAG, "onTabClick: tab=" + paramInt);
    // The tab control and currentTabIndex are both updated before the fragment swap, so they agree
    // on the selected tab.
    this.activity.mSwitchTab.setCurrentSelTab(paramInt);
    this.activity.currentTabIndex = paramInt;
    // An existing fragment tagged "frag#" plus the index, such as "frag#1" for tab 1, is reused;
    // only when none is found is a new one built with getFragmentByType.
    Fragment localFragment = this.activity.getSupportFragmentManager().findFragmentByTag("frag#" + paramInt);
    if (localFragment == null) {
      localFragment = this.activity.getFragmentByType(paramInt);
    }
    // Whatever is in R.id.container is replaced, and the fragment is tagged "frag#N" again so the
    // next tap on the same tab can find it.
    this.activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, localFragment, "frag#" + paramInt).commit();
  }
}
