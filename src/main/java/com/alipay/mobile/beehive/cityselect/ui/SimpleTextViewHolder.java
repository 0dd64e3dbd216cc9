/*
 * Holds one public text view as a field, with no logic of its own.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.commonui.widget.APTextView;

final class SimpleTextViewHolder
{
  public APTextView textView;
  
  private SimpleTextViewHolder()
  {
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }
  
  /**
   * The byte argument is never read; this constructor only calls the private one.
   */
  SimpleTextViewHolder(byte paramByte)
  {
    this();
  }
}
