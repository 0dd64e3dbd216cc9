/*
 * Ease-out curve f(t) = 1 + (t-1)^5, which moves fast at first and flattens as t nears 1.
 */
package com.alipay.mobile.commonui.widget;

import android.util.Log;
import android.view.animation.Interpolator;

import com.alipay.android.hackbyte.ClassVerifier;

final class QuinticEaseOutInterpolator
  implements Interpolator
{
  QuinticEaseOutInterpolator()
  {
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }

  @Override
  public final float getInterpolation(float paramFloat)
  {
    float f = paramFloat - 1.0F;
    // For example, t=0.5 gives 1 - 0.03125 = 0.96875, t=0 gives 0 and t=1 gives 1.
    return 1.0F + f * (f * (f * (f * f)));
  }
}
