/*
 * Draws an animated circle that tracks a FontSizeSlider's thumb inside the number indicator
 * dialog. While animating, each onDraw grows radius by 2dp and lifts centerY by 6dp until radius
 * reaches maxRadius. On every frame the circle's x follows the thumb's center. onDraw also sizes
 * the slider's indicator numberText to the circle's diameter and always calls invalidate, so
 * drawing repeats continuously.
 */
package com.alipay.mobile.commonui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.utils.DensityUtil;

final class SpinnerCircleView extends RelativeLayout
{
  final FontSizeSlider slider;
  float thumbX = 0;
  float radius = 0;
  float startOffset = 0;
  boolean animating = true;
  float centerY = 0;
  float baseY = 0;
  float maxRadius = 0;
  boolean sizeApplied = false;

  public SpinnerCircleView(FontSizeSlider slider, Context context)
  {
	  super(context);
	  this.slider = slider;
	  this.setBackgroundColor(getResources().getColor(android.R.color.transparent));
	  if (Boolean.FALSE) {
		  Log.v("hackbyte ", ClassVerifier.class.toString());
	  }
   }

  @Override
  @SuppressLint("DrawAllocation")
  protected final void onDraw(Canvas paramCanvas)
  {
	  super.onDraw(paramCanvas);
	  if (!this.sizeApplied)
	  {
		  RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.slider.numberIndicator.numberText.getLayoutParams();
		  // The cast applies before doubling: a maxRadius of 40.7 becomes 40, giving 80 px for
		  // both width and height.
		  localLayoutParams.height = ((int)this.maxRadius * 2);
		  localLayoutParams.width = ((int)this.maxRadius * 2);
		  this.slider.numberIndicator.numberText.setLayoutParams(localLayoutParams);
	  }
	  Paint localPaint = new Paint();
	  localPaint.setAntiAlias(true);
	  localPaint.setColor(getResources().getColor(android.R.color.transparent));
	  // Grow the circle and move it up on each frame until it reaches full size
	  if (this.animating)
	  {
		  // A centerY of 0 marks a fresh start, placing it two radii below baseY; for example,
		  // baseY 100 and maxRadius 40 give 180.
		  if (this.centerY == 0.0F)
			  this.centerY = (this.baseY + this.maxRadius * 2.0F);
		  this.centerY -= DensityUtil.dip2px(getContext(), 6.0F);
		  this.radius += DensityUtil.dip2px(getContext(), 2.0F);
	  }
	  // The thumb's x is relative to its parent, so trackStart, the parent's relative left and
	  // half the thumb width are added to reach its horizontal center.
	  float f1 = this.slider.trackStart + this.slider.thumb.getX();
	  float f2 = DensityUtil.getRelativeLeft((View)this.slider.thumb.getParent()) + f1 + this.slider.thumb.getWidth() / 2;
	  // The center is drawn at centerY + radius, which makes centerY the circle's top edge.
	  paramCanvas.drawCircle(f2, this.centerY + this.radius, this.radius, localPaint);
	  // Growth stops on the first frame where radius meets or passes maxRadius, so the final
	  // radius can exceed maxRadius by less than 2dp.
	  if ((this.animating) && (this.radius >= this.maxRadius))
		  this.animating = false;
	  invalidate();
  }
}
