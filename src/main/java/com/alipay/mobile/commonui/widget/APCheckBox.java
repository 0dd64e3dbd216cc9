/*
 * A CheckBox whose text can follow a size gear read from one TextSizeGear shared by every
 * instance. Each constructor and setTextSize record the unscaled size in pixels as baseTextSize.
 * applyTextScale converts that base to sp, scales it by the current gear and writes it back
 * through the superclass. Scaling reruns on every layout pass, so a gear change shows on the next
 * layout. It does nothing while the gear is unset or textScalable is false.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.utils.DensityUtil;
import com.alipay.mobile.commonui.widget.font.TextSizeGear;
import com.alipay.mobile.ui.R;

public class APCheckBox extends CheckBox {
	
    /**
     * Static, so setting it affects every APCheckBox, including ones already created.
     */
    private static TextSizeGear textSizeGear;
    
	private float baseTextSize;//基准字号
	
    private boolean textScalable = false;//是否根据系统字号动态变更
	
	public APCheckBox(Context context) {
		super(context);
		init();
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}

	public APCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public APCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}
	
    private void init() {
    	
        baseTextSize = getTextSize();

        applyTextScale();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) 
    {
        super.onLayout(changed, left, top, right, bottom);
        // The equality check in applyTextScale keeps this from resetting the size on every pass.
        applyTextScale();
    }
    
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(ListenerWrappers.wrapClickListener(l));
    }
    
    private void readAttributes(Context context, AttributeSet attrs) {
    	
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.emojiAttr);
		// Only the XML constructors read this flag, so the one-argument constructor never scales.
		textScalable = a.getBoolean(2, false);
		
		// By now the superclass has applied any XML text size, so this is the unscaled size in
		// pixels.
		baseTextSize = getTextSize();
		
		a.recycle();
		
        applyTextScale();
	}
    


	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		baseTextSize = getTextSize();
		applyTextScale();
	}

    
    private void applyTextScale() 
    {
        if (!textScalable || textSizeGear == null) {
            return;
        }
        int textScaleVal = textSizeGear.getTextSizeGear();
        float scaleTextSize = DensityUtil.getTextSize(DensityUtil.px2sp(getContext(), baseTextSize), textScaleVal);
        float currTextSizeSp = DensityUtil.px2sp(getContext(), getTextSize());
        if (!DensityUtil.isValueEqule(currTextSizeSp, scaleTextSize)) {
        	// This calls the superclass setter because the override would reset baseTextSize to
        	// the scaled size, compounding the scale on each pass.
        	super.setTextSize(TypedValue.COMPLEX_UNIT_SP, scaleTextSize);
        }
    }
    
	/**
	 * @return the textSizeGear
	 */
	public static TextSizeGear getTextSizeGearGetter() {
		return textSizeGear;
	}

	/**
	 * @param textSizeGearGetter the textSizeGear to set
	 */
	public static void setTextSizeGearGetter(TextSizeGear textSizeGearGetter) {
		textSizeGear = textSizeGearGetter;
	}
	
}
