/*
 * Plain View that holds package-visible touch coordinates and a slide offset; it adds no behavior
 * of its own.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.view.View;

final class SliderTouchOverlay extends View
{
  float touchX;
  float touchY;
  float slideOffset;

  SliderTouchOverlay(Context context)
  {
    super(context);
  }
}
