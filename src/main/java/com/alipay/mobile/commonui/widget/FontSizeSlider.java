/*
 * Draws a five-tick horizontal slider for choosing a font size, with a square child view as its
 * thumb. onLayout sets the step width and track height and places the thumb once. The first onDraw
 * fixes the thumb's travel limits, marks the view as positioned and snaps the thumb to gearPos;
 * only after that can setValue move the thumb directly. Touch down and move drag the thumb, map
 * its x to a value and a gear index, and fire the value and gear callbacks. Touch up snaps the
 * thumb onto a tick computed from the finger x. onDraw paints the ticks, three size labels and a
 * grey track, plus a colored part up to value unless value equals minValue.
 */
package com.alipay.mobile.commonui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.alipay.mobile.common.utils.DensityUtil;
import com.alipay.mobile.ui.R;

public class FontSizeSlider extends CustomView {

    /**
     * Also sets stepWidth, since the track is split into tickCount - 1 gaps, and matches the five
     * entries of gearDescriptions.
     */
    private static int tickCount = 5;   												// 刻度数量
    private int value;                                          				  		// 当前滑动位置
    private int maxValue;                                        				 		// 最大值
    private int minValue;																// 最小值
    private boolean touching;                                   						// 是否正在拖动
    
    private String edgeLabel;                                          				// 左右两端标签文字
    private int backgroundColor;                                       				// 背景色
    private int stepWidth;                                       						// 步宽
    int trackStart;                                    									// 轨道的起始绘制位置
    private int trackY;                                      							// 轨道的Y轴
    private boolean positioned;                                 						// 是否已经完成定位
    private Bitmap trackBitmap;                                 						// 轨道位图
    private StateCallback onValueChangedListener;                              			// 移动滑块时实时回调
    /**
     * Fired on every touch-up, and during a drag only when the gear index computed from the thumb
     * x changes.
     */
    private ActionCallback onGearChangedListener;
    /**
     * Tick index that the thumb was snapped to or last dragged into; it sets the first-draw
     * placement and the content description.
     */
    private int gearPos;
    
    /**
     * Square child moved along the track; its touchX and touchY hold the left and right x limits
     * of its travel, set in initThumbBounds, and all value math depends on them.
     */
    SliderTouchOverlay thumb;
    /**
     * Lets layoutThumb run only on the first layout pass, since setting layout params on every
     * pass would request another layout each time.
     */
    private boolean laidOut;

    /**
     * Half the thumb side in px; the thumb is offset by it so its center, not its left edge, lands
     * on a tick.
     */
    private int thumbRadius;
    /**
     * Shifts the track line and the thumb this far below the view's vertical middle.
     */
    private int topOffset;
    private boolean showNumberIndicator;
    /**
     * Dialog shown while dragging; null unless enabled through setShowNumberIndicator or the
     * showNumberIndicator attribute.
     */
    NumberIndicatorDialog numberIndicator;
    /**
     * Accessibility text for each gear index, one per tick; index 1 is the same localized string
     * drawn as the middle label.
     */
    private String[] gearDescriptions;

    public FontSizeSlider(Context context) {
        this(context, null);
    }

    /**
     * The thumb is an overlay child (a square placeholder). android:background and the res-auto attributes
     * showNumberIndicator, min, max and value are read from attrs.
     */
    public FontSizeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default, so without this the ticks, labels and track would
        // never be painted.
        setWillNotDraw(false);
        edgeLabel = "A";
        gearDescriptions = new String[] {"小", getResources().getString(R.string.standard), "中", "大", "超大"};
        thumbRadius = DensityUtil.dip2px(context, 12);
        trackStart = DensityUtil.dip2px(context, 24);
        topOffset = DensityUtil.dip2px(context, 12);
        thumb = new SliderTouchOverlay(context);
        thumb.setBackgroundColor(Color.parseColor("#108EE9"));
        addView(thumb);
        // When built from code, min, max and value stay 0, and setMin and setMax need distinct
        // values before dragging or setValue, because both divide by max - min.
        if (attrs != null) {
            setAttributes(attrs);
        }
    }

    public int getMax() {
		return maxValue;
	}
	public void setMax(int max) {
		this.maxValue = max;
	}
	public int getMin() {
		return minValue;
	}
	public void setMin(int min) {
		this.minValue = min;
	}
	
    public StateCallback getOnValueChangedListener() {
        return onValueChangedListener;
    }

    public void setOnValueChangedListener(StateCallback onValueChangedListener) {
        this.onValueChangedListener = onValueChangedListener;
    }

    public int getValue() {
    	return value;
    }
    public void setValue(int value) {
    	// Until the first draw has fixed the thumb's travel limits, the value goes to a posted
    	// runnable instead of being applied here.
    	if(!positioned) {
    		post(new FontSizeSetValueRunnable(this,value));
    	} else {
    		// Only value and the thumb x change here; gearPos is not updated and neither listener
    		// is called.
    		this.value = value;
        	// Pixels per value unit across the thumb's travel: width 1080, trackStart 72 and
        	// thumbRadius 36 give limits 36 and 972, so min 0 and max 4 give 234, and value 2 puts
        	// the thumb's left edge at 2*234+36=504, centered on tick 2 at 540.
        	float gridValue = (thumb.touchY - thumb.touchX)/(maxValue - minValue);
            thumb.setX((value - minValue) * gridValue + thumb.touchX);
    	}
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int width = getWidth();
        int height = getHeight();

        // Integer px between ticks, e.g. width 1080 and trackStart 72 give (1080-144)/4 = 234.
        stepWidth = (width - trackStart * 2) / (tickCount-1);
        // layoutThumb centers the thumb on this same y.
        trackY = topOffset + (height / 2);

        if (!laidOut) {
            layoutThumb();
            laidOut = true;
        }
    }

    @Override
    public void invalidate() {
        // The thumb is a separate child, so it is invalidated together with the slider.
        thumb.invalidate();
        super.invalidate();
    }

    public void setShowNumberIndicator(boolean showNumberIndicator) {
        this.showNumberIndicator = showNumberIndicator;
        numberIndicator = showNumberIndicator ? new NumberIndicatorDialog(this, getContext()) : null;
    }

    @Override
	public boolean onTouchEvent(MotionEvent event) {
        // The event counts as handled unless the finger is outside the track zone, where super
        // decides.
        boolean result = true;
        highlighted = true;
    	float touchX = event.getX();

    	// A disabled slider still consumes the event but moves nothing.
    	if (!this.isEnabled()) {
    		return result;
    	}

        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE ) {
            // Track zone runs from 20dp left of the first tick to 20dp right of the last.
            int offset = DensityUtil.dip2px(getContext(), 20);
            if (touchX < trackStart - offset || touchX > getWidth() - trackStart + offset) {
                result = super.onTouchEvent(event);
            }else {

                if (numberIndicator != null && !numberIndicator.isShowing()) {
                    numberIndicator.show();
                }

                if (event.getX() <= getWidth() 
                		&& event.getX() >= 0 ) {
                	touching = true;

                	// Value from the finger x against the thumb's travel limits: past either limit
                	// gives max or min, otherwise (x - touchX)/gridValue is truncated; with the
                	// setValue numbers, x=504 gives 0+468/234=2.
                	float gridValue = (thumb.touchY - thumb.touchX) / (maxValue - minValue);
                	int finalValue;
                	if (event.getX() > thumb.touchY) {
                		finalValue = maxValue ;
                	} else if (event.getX() < thumb.touchX) {
                		finalValue = minValue ;
                	}else {
                		finalValue = minValue + (int) ((event.getX() - thumb.touchX) / gridValue);
                	}
                	if (this.value != finalValue) {// 防止重复触发
                		this.value = finalValue;
                        if( this.onValueChangedListener != null){
                            this.onValueChangedListener.onStateChange();
                        }
                	}
                	
                    // The thumb's left edge follows the finger, clamped to the travel limits.
                    float x = event.getX();
                    if (x < thumb.touchX) {
                        x = thumb.touchX;
                    }
                    if (x > thumb.touchY) {
                        x = thumb.touchY;
                    }
                    thumb.setX(x);


                    // Gear index counts whole steps of the thumb's left x from the view's left
                    // edge: 504/234 floors to 2, and the right limit 972 floors to 4.
                    int newPos = (int) Math.floor(x / stepWidth);
                    if (gearPos != newPos) {
                        gearPos = newPos;
                        if (this.onGearChangedListener != null) {
                            this.onGearChangedListener.onAction();
                        }
                    }

                    if (numberIndicator != null) {
                        // The indicator circle follows the thumb x, its radius limited to half the
                        // view height and its base set half a height above the y from
                        // DensityUtil.getRelativeTop.
                        numberIndicator.circleView.thumbX = x;
                        numberIndicator.circleView.baseY = DensityUtil.getRelativeTop(this) - getHeight() / 2;
                        numberIndicator.circleView.maxRadius = getHeight() / 2;
                        numberIndicator.numberText.setText("");
                    }
                } else {
                	// Finger outside the view bounds: the drag ends and the indicator is hidden,
                	// with no value change.
                	touching = false;
                    highlighted = false;

                    if (numberIndicator != null) {
                        numberIndicator.dismiss();
                    }
                }
            }
        }else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Finger x minus the thumb radius is clamped to the first and last tick x, then
            // floored to a tick: a finger at 600 gives 564, which floors to 2, and setFontPos(2)
            // puts the thumb at 504.
            float x2 = event.getX() - thumbRadius;
            if (x2 < trackStart) {
                x2 = trackStart;
            }
            if (x2 > getWidth() - trackStart) {
                x2 = getWidth() - trackStart;
            }
            int numStep = (int) Math.floor(x2 / stepWidth); // 对齐步长
            
            setFontPos(numStep);
            // Release changes only the thumb and gearPos, not value, and the gear listener fires
            // even when the tick is the same.
            gearPos = numStep;
            if (this.onGearChangedListener != null) {
                this.onGearChangedListener.onAction();
            }

            if (numberIndicator != null) {
                numberIndicator.dismiss();
            }
            touching = false;
            highlighted = false;
        }
        return result;
    }
	
    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Kept as the fill color of the track in onDraw instead of being passed to super, so the
        // view's own background stays as it is; enabledColor follows it only while enabled.
        this.backgroundColor = backgroundColor;

        if (this.isEnabled()) {
            enabledColor = this.backgroundColor;
        }
    }

    public void setFontPos(int n){
    	// Left edge is the tick x minus the radius, so tick n sits under the thumb center; n is
    	// used as given, so values outside 0..tickCount-1 place the thumb off the track.
    	thumb.setX(trackStart + (stepWidth * n) - thumbRadius);
    	invalidate();
    }

    private static int measureTextHeight(float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        // Returns only the font's bottom, the descent below the baseline, which callers use as a
        // gap rather than a full text height.
        return (int) Math.ceil(paint.getFontMetrics().bottom);
    }

    private float dipToPx(float dip){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
	}

    @SuppressLint("DrawAllocation")
    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // By the first draw the thumb has been laid out, so its travel limits can be read and it
        // can be snapped to gearPos; this also lets setValue apply values directly.
        if( !positioned ){
            initThumbBounds();
            setFontPos(gearPos);
        }
        
        // 绘制刻度
		Paint paint = new Paint();

		Paint defaultpaint =new Paint();
	    defaultpaint.setARGB(255, 152, 152, 152);//背景横线颜色
	    defaultpaint.setStrokeWidth(2f);//背景横线宽度
	    // Ticks are 10dp tall vertical lines centered on the track at trackStart + i*stepWidth.
	    int halfHeight = DensityUtil.dip2px(getContext(), 5);//刻度线的一半高度
	    for (int i = 0; i < tickCount; i++) {
	    	canvas.drawLine(trackStart+(stepWidth*i), trackY-halfHeight, trackStart+(stepWidth*i), trackY +halfHeight, defaultpaint);
	    }
	    drawLabels(canvas);
        // At minValue nothing is filled, so only the grey line is drawn, through a bitmap made
        // once at the first canvas size and reused.
        if (value == minValue) {
        	  if (null == trackBitmap) {
                  trackBitmap = Bitmap.createBitmap(canvas.getWidth(),
                          canvas.getHeight(), Bitmap.Config.ARGB_8888);
              }
              Canvas trackCanvas = new Canvas(trackBitmap);
              paint.setColor(Color.parseColor("#B0B0B0"));
              paint.setStrokeWidth(DensityUtil.dip2px(getContext(), 2f));
          	trackCanvas.drawLine(trackStart, trackY, getWidth() - trackStart, trackY, defaultpaint);
              Paint clearPaint = new Paint();
              clearPaint.setColor(getResources()
                      .getColor(android.R.color.transparent));
              clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
              canvas.drawBitmap(trackBitmap, 0, 0, new Paint());
        } else {
        	paint.setColor(Color.parseColor("#B0B0B0"));
            paint.setStrokeWidth(DensityUtil.dip2px(getContext(), 2f));
        	canvas.drawLine(trackStart, trackY, getWidth() - trackStart, trackY, defaultpaint);
            // The fill uses the color from setBackgroundColor, while the grey base line uses
            // defaultpaint.
            paint.setColor(backgroundColor);
            // Filled length is gridValue*(value-min) from the first tick: value 2 in 0..4 gives
            // 2*234 = 468, ending at tick 2 at 540.
            float gridValue = (thumb.touchY - thumb.touchX) /(maxValue - minValue);
            int finalValue = value - minValue ;
            canvas.drawLine(trackStart, trackY, gridValue * finalValue + trackStart, 
            		trackY, paint);
        }
        invalidate();
    }

	/**
	 * Draws three labels, each centered on a tick: the edge label small at tick 0, the standard
	 * string at tick 1 and the edge label large at the last tick.
	 */
	private void drawLabels(Canvas canvas) {
		// 绘制左边标签
        float leftTextSize = dipToPx(DensityUtil.getFontSize(0.875f));
        Paint textPaint = new Paint();
        textPaint.setTextSize(leftTextSize);
        int leftTextWidth = (int) textPaint.measureText(edgeLabel);
        int leftTextHeight = measureTextHeight(leftTextSize);
        leftTextHeight += DensityUtil.dip2px(getContext(), 2);
        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);
        float textX = trackStart - leftTextWidth / 2;
        // Baseline sits above the track by the font's bottom plus 2dp plus a third of the thumb
        // height, so the label stays above the thumb.
        float textY = trackY - leftTextHeight - thumb.getHeight () / 3;
        canvas.drawText(edgeLabel, textX, textY, textPaint);
        
        // 绘制中间标签
        float standradTextSize = dipToPx(DensityUtil.getFontSize(1f));
        textPaint.setTextSize(standradTextSize);
        int textWidth = (int) textPaint.measureText(getResources().getString(R.string.standard));
        int textHeight = measureTextHeight(standradTextSize);
        textHeight += DensityUtil.dip2px(getContext(), 2);
        textX = trackStart + stepWidth * 1 - textWidth / 2;
        textY = trackY - textHeight - thumb.getHeight () / 3;
        canvas.drawText(getResources().getString(R.string.standard), textX, textY, textPaint);
        
        // 绘制右边标签
        float rightTextSize = dipToPx(DensityUtil.getFontSize(1.375f));
        textPaint.setTextSize(rightTextSize);
        int rightTextWidth = (int) textPaint.measureText(edgeLabel);
        int rightTextHeight = measureTextHeight(rightTextSize);
        rightTextHeight += DensityUtil.dip2px(getContext(), 2);
        textX = trackStart + stepWidth * ( tickCount - 1 ) - rightTextWidth / 2;
        textY = trackY - rightTextHeight - thumb.getHeight () / 3;
        canvas.drawText(edgeLabel, textX, textY, textPaint);
	}

    protected void setAttributes(AttributeSet attrs) {
        // Defaults for sliders built from XML: a transparent background and a minimum size of 48dp
        // high by 80dp wide.
        setBackgroundResource(R.drawable.background_transparent);
        setMinimumHeight(DensityUtil.dip2px(getContext(), 48));
        setMinimumWidth(DensityUtil.dip2px(getContext(), 80));
        // A color resource in android:background goes to setBackgroundColor, the track fill; other
        // resource types are ignored, and without a resource the attribute is read as an int
        // color.
        int resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", -1);
        if (resId != -1) {
            if ("color".equals(getResources().getResourceTypeName(resId))) {
                setBackgroundColor(getResources().getColor(resId));
            }
        } else {
            resId = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "background", -1);
            if (resId != -1) {
                setBackgroundColor(resId);
            }
        }

        // min and max both default to 0, and value defaults to min.
        showNumberIndicator = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "showNumberIndicator", false);
        minValue = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "min", 0);
        maxValue = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "max", 0);
        value =  attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "value", minValue);

        if (showNumberIndicator) {
            numberIndicator = new NumberIndicatorDialog(this, getContext());
        }
    
    }

    private void layoutThumb() {
        // The thumb is a square 2*thumbRadius wide, and the top margin centers it on trackY:
        // height 144, topOffset 36 and radius 36 give 72, so the center is at 108 = trackY.
        RelativeLayout.LayoutParams thumbParams = new RelativeLayout.LayoutParams(thumbRadius * 2, thumbRadius * 2);
        thumbParams.topMargin = topOffset + getHeight() / 2 - (thumbRadius);
        thumb.setLayoutParams(thumbParams);

    }

    private void initThumbBounds() {
        // Needs the thumb's laid-out width, which is why this runs from onDraw; touchX and touchY
        // become the leftmost and rightmost thumb x, and slideOffset the x that centers it in the
        // view.
        thumb.setX(trackStart - thumbRadius);
        thumb.touchX = thumb.getX();
        thumb.touchY = getWidth() - trackStart - thumb.getWidth() / 2;
        thumb.slideOffset = getWidth() / 2 - thumb.getWidth() / 2;
        positioned = true;
    }

    public ActionCallback getOnGearChangedListener() {
        return onGearChangedListener;
    }

    public void setOnGearChangedListener(ActionCallback onGearChangedListener) {
        this.onGearChangedListener = onGearChangedListener;
    }

    public int getGearPos() {
        return gearPos;
    }

    public void setGearPos(int gearPos) {
        // Only stores the index; the thumb moves to it at the first draw or through setFontPos.
        this.gearPos = gearPos;
    }

    @Override
    public CharSequence getContentDescription() {
        // Reports the gear name for indexes 0..4 and falls back to the regular description
        // otherwise.
        return gearPos >= 0 && gearPos < gearDescriptions.length ? gearDescriptions[gearPos]
                : super.getContentDescription();
    }
}
