/*
 * Groups a layout and two text views as package-visible fields with no logic of their own.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.commonui.widget.APLinearLayout;
import com.alipay.mobile.commonui.widget.APTextView;

final class CityItemViewHolder
{
  APLinearLayout layout;
  APTextView nameView;
  APTextView valueView;
  
  private CityItemViewHolder()
  {
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }
  
  /**
   * The byte argument is never read; this constructor only calls the private no-argument one.
   */
  CityItemViewHolder(byte paramByte)
  {
    this();
  }
}
