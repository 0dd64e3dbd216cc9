/*
 * Stores a FontSizeSlider and an int when it is constructed. When run, it passes that stored int
 * to the slider's setValue. This lets the call be handed to anything that executes a Runnable at a
 * later time.
 */
package com.alipay.mobile.commonui.widget;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

final class FontSizeSetValueRunnable
  implements Runnable
{
	 final FontSizeSlider slider;
	 final int value;
	 
  FontSizeSetValueRunnable(FontSizeSlider fontSizeSlider, int paramInt)
  {
	  this.slider = fontSizeSlider;
	  this.value = paramInt;
	  if (Boolean.FALSE) {
		  Log.v("hackbyte ", ClassVerifier.class.toString());
	  }
  }

  @Override
  public final void run()
  {
	  this.slider.setValue(this.value);
  }
}
