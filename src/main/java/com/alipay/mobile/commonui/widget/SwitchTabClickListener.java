/*
 * Click handler for APSwitchTab tabs that passes its stored position and the clicked view to the
 * tab bar's tabClickListener.
 */
package com.alipay.mobile.commonui.widget;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

final class SwitchTabClickListener
  implements View.OnClickListener
{
  final APSwitchTab tabBar;

  int position = 0;

  SwitchTabClickListener(APSwitchTab tabBar)
  {
    this.tabBar = tabBar;
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }

  /**
   * This overwrites the single stored position and returns this instance. An instance shared by
   * several tabs therefore reports whichever position was set last.
   */
  public final View.OnClickListener withPosition(int paramInt)
  {
    this.position = paramInt;
    return this;
  }

  @Override
  public final void onClick(View v)
  {
    this.tabBar.tabClickListener.onTabClick(this.position, v);
  }
}
