/*
 * Margin layout params that add public horizontalSpan, verticalSpan, row, column and order fields,
 * each starting at 0.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class TagLayoutParams extends ViewGroup.MarginLayoutParams
{
  public int horizontalSpan;
  public int verticalSpan;
  public int row;
  public int column;
  public int order;

  public TagLayoutParams(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet);
  }

  public TagLayoutParams()
  {
    // The value -2 is WRAP_CONTENT for both width and height.
    super(-2, -2);
  }

  public TagLayoutParams(ViewGroup.LayoutParams layoutParams)
  {
    // This copies only the base layout size; the added span and position fields stay 0.
    super(layoutParams);
  }
}
